package com.nornemex.app.Tools.DiaLog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nornemex.app.R;

/**
 * The app's notice and confirm dialog, shown as soon as it is made. The caller puts its action on
 * Ok() (and, if it wants more than closing, on Cancel()) and calls Dismiss() when done. Cancel
 * closes the dialog unless the caller replaces its listener.
 */
public class RemindDialag extends Dialog {

    private Button ok;
    private Button cancel;

    /**
     * @param theme        dialog style, e.g. R.style.loading_dialog
     * @param title        title line
     * @param message      text of the notice
     * @param isShowCancel whether the cancel button is shown
     * @param isSetOkText  whether the OK button takes okText (otherwise it reads "确定")
     * @param cancelText   text of the cancel button (null keeps "取消")
     * @param okText       text of the OK button
     */
    public RemindDialag(Activity activity, int theme, String title, String message, boolean isShowCancel,
                        boolean isSetOkText, String cancelText, String okText) {
        // As a plain Dialog, its content can be set before show(), unlike the AlertDialog-based
        // sheets.
        super(activity, theme);
        setContentView(R.layout.utils_remind_dialog);
        TextView titleView = (TextView) findViewById(R.id.utils_dialog_title);
        TextView messageView = (TextView) findViewById(R.id.utils_dialog_message);
        ok = (Button) findViewById(R.id.utils_dialog_ok);
        cancel = (Button) findViewById(R.id.utils_dialog_cancel);

        titleView.setText(title);
        messageView.setText(message);
        if (isShowCancel) {
            if (cancelText != null) {
                cancel.setText(cancelText);
            }
        } else {
            // The divider goes with the cancel button, so OK stands alone.
            cancel.setVisibility(View.GONE);
            findViewById(R.id.utils_dialog_divider).setVisibility(View.GONE);
        }
        // okText is used only when isSetOkText is true and it is not null; otherwise the layout's
        // text stays.
        if (isSetOkText && okText != null) {
            ok.setText(okText);
        }
        // A listener the caller sets on Cancel() replaces this one, so that listener must dismiss
        // the dialog itself.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        if (window != null) {
            // 80% of the screen width, e.g. 864 px on a 1080 px screen; the height follows the
            // content.
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // It is already visible when the constructor returns, so the caller attaches its listeners
        // to a dialog on screen.
        show();
    }

    /** The OK button. */
    public TextView Ok() {
        return ok;
    }

    /** The cancel button. */
    public TextView Cancel() {
        return cancel;
    }

    public void Dismiss() {
        dismiss();
    }
}
