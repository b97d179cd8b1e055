/*
 * Builds and immediately shows an approval sheet for one month's shift schedule, anchored to the
 * bottom and spanning the full width. It has agree and refuse rows plus cancel and confirm
 * buttons. The two rows drive their check boxes as a pair, so clicking one checks its box and
 * clears the other. Cancel only dismisses the sheet. The confirm button gets no listener here: the
 * caller attaches one through getBtn_determine, reads the two check boxes to learn the choice, and
 * closes the sheet with colseDialog.
 */
package com.nornemex.app.Tools.DiaLog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.R;

/**
 * 班表审批弹窗
 */
public class ApprovalClassTableDialog {
    private AlertDialog alertDialog;
    private Button btn_cancel;// 取消按钮
    private Button btn_determine;//确定按钮

    private LinearLayout Refused;//拒绝按钮
    private LinearLayout Agreed;//同意按钮
    private TextView agreedMonth;
    private TextView refusedMonth;
    private CheckBox checkAgreed;
    private CheckBox checkRefused;

    public ApprovalClassTableDialog(Context context, String month) {
        alertDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced, so the layout set below takes
        // the place of the content the dialog installs when first shown.
        alertDialog.show();
        Window window = alertDialog.getWindow();

        window.setContentView(R.layout.approval_window);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Width matches the screen and height wraps the layout; with the transparent background
        // and bottom gravity, the dialog appears as a sheet along the lower edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.myStyle);

        btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_determine = (Button) window.findViewById(R.id.btn_determine);
        Agreed = (LinearLayout) window.findViewById(R.id.Agreed);
        Refused = (LinearLayout) window.findViewById(R.id.Refused);
        agreedMonth = (TextView) window.findViewById(R.id.agreedMonth);
        refusedMonth = (TextView) window.findViewById(R.id.refusedMonth);
        checkAgreed = (CheckBox) window.findViewById(R.id.checkAgreed);
        checkRefused = (CheckBox) window.findViewById(R.id.checkRefused);

        // 点击取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }

        });
        //同意按钮
        Agreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After either row is clicked, exactly one of the two boxes is checked.
                checkAgreed.setChecked(true);
                checkRefused.setChecked(false);
            }
        });
        //拒绝按钮
        Refused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAgreed.setChecked(false);
                checkRefused.setChecked(true);

            }
        });

        // The month string is inserted unchanged between a fixed prefix and suffix, so both labels
        // name the same month.
        agreedMonth.setText("同意" +month +"的班表");
        refusedMonth.setText("拒绝" +month+ "的班表");

    }
    /**
     * 关闭弹窗
     */
    public void colseDialog() {
        alertDialog.dismiss();
    }

    /**
     * 确认按钮
     */
    public Button getBtn_determine(){
        return btn_determine;
    }

    /**
     * 同意按钮
     */
    public CheckBox getCheckAgreed(){
        return checkAgreed;
    }
    /**
     * 拒绝按钮
     */
    public CheckBox getCheckRefused(){
        return checkRefused;
    }

}
