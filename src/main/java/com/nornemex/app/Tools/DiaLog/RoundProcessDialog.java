/*
 * Manages one shared progress dialog through static fields. showLoadingDialog, or showLoading with
 * the default layout, creates and shows it at full display width and caches its progress views.
 * showll_progress then reveals the progress row and sets its maximum, setTv_progress updates the
 * text and bar, and dismissLoading closes it. Each show replaces the previous reference, so
 * dismissLoading only closes the latest dialog.
 */
package com.nornemex.app.Tools.DiaLog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornemex.app.R;

public class RoundProcessDialog {
    public static Dialog mDialog;
    private static LinearLayout ll_progress;
    private static TextView tv_progress;
    private static ProgressBar progressbar;
    public static void showLoadingDialog(Context mContext, int layout) {
        mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setContentView(layout);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Widens the window to the display width; the transparent background set above leaves only
        // the layout's content visible.
        p.width = d.getWidth();
        mDialog.getWindow().setAttributes(p);
        // Outside touches stay ignored, but back press may still cancel it.
        mDialog.setCancelable(true);
        ll_progress = (LinearLayout) window.findViewById(R.id.ll_progress);
        tv_progress = (TextView) window.findViewById(R.id.tv_progress);
        progressbar = (ProgressBar) window.findViewById(R.id.progressbar);
    }

    public static void showLoading(Context context) {
        showLoadingDialog(context, R.layout.loading_process_dialog_color);
    }
    public static void dismissLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
    public static Dialog PassDialog(){
        return mDialog;
    }
    /**
     * 设置当前进度
     *
     * @param text
     */
    public static void setTv_progress(int current, String text) {
        // Each view is checked on its own, so a layout that lacks the text or the bar still
        // accepts progress updates.
        if (tv_progress != null) {
            tv_progress.setText(text);
        }
        if (progressbar != null) {
            progressbar.setProgress(current);
        }

    }

    /**
     * Call after showLoadingDialog with a layout that contains both ll_progress and progressbar,
     * because both are used directly.
     */
    public static void showll_progress(int MaxCount){
        ll_progress.setVisibility(View.VISIBLE);
        progressbar.setMax(MaxCount);
    }

}
