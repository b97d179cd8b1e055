/*
 * Shows a centered, non-cancelable dialog that lists the given emails through a
 * SelectEmailAdapter, then hands its confirm button, list and adapter to the caller. showTips must
 * be called first, since Ok(), listView() and Dismiss() read fields it sets. The caller wires the
 * confirm action and closes the dialog with Dismiss().
 */
package com.nornemex.app.Tools.DiaLog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleEmail;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SelectEmailAdapter;

import java.util.ArrayList;

public  class SelectEmailDialag {

    /**
     * The dialog and the button are static while the list is per instance, so a later showTips
     * from any instance replaces what Ok() and Dismiss() reach.
     */
    private static AlertDialog alertDialog;
    public SelectEmailAdapter adapter;
    private static Button ok;
    private ListView lv_select;

    public void showTips(Context context,ArrayList<CustomPeopleEmail> emailArray,String okStr){
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        Window window =alertDialog.getWindow();
        window.setContentView(R.layout.dialog_select_email);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        lv_select=(ListView)window.findViewById(R.id.lv_selectEmail);
        ok = (Button)window.findViewById(R.id.btn_ok);
        ok.setText(okStr);
        adapter=new  SelectEmailAdapter(context, emailArray);
        lv_select.setAdapter(adapter);
    }


    public Button Ok(){
        return ok;
    }

    public void Dismiss(){
        alertDialog.dismiss();
    }
    public ListView listView(){
        return lv_select;
    }




}
