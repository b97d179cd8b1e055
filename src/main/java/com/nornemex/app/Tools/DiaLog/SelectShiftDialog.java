/*
 * Opens a bottom dialog that lists shifts through SelectShiftDialogAdapter and keeps one
 * selection. Tapping a row clears the adapter's preset shift and selection map, reinitialises it,
 * then records only that row. The tapped shift is kept in obj for getShiftObj(), which returns
 * null until a row is tapped. Cancel closes the dialog; the confirm button is exposed by
 * getBtn_determine() for the caller to wire, and colseDialog() closes it afterwards.
 */
package com.nornemex.app.Tools.DiaLog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.nornemex.app.BussinessLayer.BusinessObject.AttendanceShiftObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SelectShiftDialogAdapter;

import java.util.List;

public class SelectShiftDialog {

    private Button btn_cancel,btn_determine;
    private AlertDialog alertDialog;
    private AttendanceShiftObj obj;

    public SelectShiftDialog(Context context, List<AttendanceShiftObj> shiftListArry, SchedulingObj shiftObj, String time, String peopleName){

        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window =alertDialog.getWindow();
        window.setContentView(R.layout.shift_window);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.myStyle);
        ListView listView = (ListView) window.findViewById(R.id.listView);
        final SelectShiftDialogAdapter adapter = new SelectShiftDialogAdapter(context,shiftListArry,shiftObj,time,peopleName);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Clears the preset shift and the isSelected map before initData so earlier picks
                // are dropped. The tapped row's checkbox is then toggled, and its new state alone
                // is stored for that position.
                adapter.setShiftObj(null);
                obj = (AttendanceShiftObj) parent.getItemAtPosition(position);
                adapter.getIsSelected().clear();
                adapter.initData();
        // Toggle check state
                SelectShiftDialogAdapter.Component holder = (SelectShiftDialogAdapter.Component)view.getTag();
                holder.checkBox.toggle();
                adapter.getIsSelected().put(position, holder.checkBox.isChecked());
                adapter.notifyDataSetChanged();

            }
        });

        btn_cancel = (Button)window.findViewById(R.id.btn_cancel);
        btn_determine = (Button)window.findViewById(R.id.btn_determine);
        // Runs after the buttons are looked up, since setListener uses btn_cancel.
        setListener();

    }

    private void setListener() {

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

    }

    public void colseDialog() {
        alertDialog.dismiss();
    }

    public Button getBtn_determine() {
        return btn_determine;
    }

    public AttendanceShiftObj getShiftObj() {
        return obj;
    }

}
