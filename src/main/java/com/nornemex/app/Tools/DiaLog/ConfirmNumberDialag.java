/*
 * Static helper that builds and shows a confirmation dialog with a title line and an
 * HTML-formatted message. Each showTips call creates a new dialog and overwrites the static dialog
 * and OK-button fields, so passOk and close act on the most recent dialog. The OK button gets no
 * listener here; callers fetch it with passOk after showTips and can call close from their
 * handler.
 */
package com.nornemex.app.Tools.DiaLog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nornemex.app.R;

public class ConfirmNumberDialag {
    private static AlertDialog dlg;
    private static Button ok;// 确定

    /**
     * 提示弹窗
     *
     * @param context
     *            上下文
     * @param confirm
     *            提示标题
     * @param numberStr
     *            提示文字
     * @param isshowcancle
     *            是否显示取消按钮 ：true显示，false不显示
     * @param isshowclose
     *            是否设置确定按钮的名字
     * @param okstring
     *            确定按钮的名字
     * @param canclestring
     *            取消按钮的名字
     */
    public static void showTips(Context context, String confirm, String numberStr, boolean isshowcancle,
                                boolean isshowclose, String okstring, String canclestring) {
        dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCancelable(true);
        // The back key cancels the dialog, but touches outside it do not.
        dlg.setCanceledOnTouchOutside(false);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.confirm_number_item);
        TextView confrimNumber= (TextView) window.findViewById(R.id.tv_confirmNumber);
        TextView number = (TextView) window.findViewById(R.id.tv_number);
        ok = (Button) window.findViewById(R.id.btn_ok);// 确定
        final Button cancel = (Button) window.findViewById(R.id.btn_cancel);// 取消

        // 设置提示文字
        confrimNumber.setText(confirm);
        // The message is parsed as HTML, so tags in numberStr format the text rather than
        // appearing literally.
        number.setText(Html.fromHtml(numberStr));

        if(isshowcancle){
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(canclestring);
        }else{
            cancel.setVisibility(View.GONE);
        }
        // When false, the OK button keeps the text from the layout and okstring is ignored.
        if(isshowclose){
            ok.setText(okstring);
        }

        // 设置取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * 确定按钮
     */
    public static Button passOk() {
        return ok;
    }

    /**
     * Needs a prior showTips call; before that the static dialog field is null.
     */
    public static void close() {
        dlg.dismiss();
    }
}
