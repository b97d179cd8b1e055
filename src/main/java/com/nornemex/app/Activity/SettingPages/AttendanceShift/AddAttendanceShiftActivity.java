/*
 * Lets a user create or edit an attendance shift. onCreate binds the views, wires the listeners,
 * reads the launching intent, then fills the form from a passed AttendanceShiftObj or starts a new
 * one with status ACTIVE. The shared shiftObj gathers state as the user works: the toggle writes
 * its status and the colour popup writes its icon colour, while the text fields are copied into it
 * only on save. saveShiftData checks the required fields, fills shiftObj and hands it to
 * SettingSyncBusiness. The result comes back through CallBackApiAnyObj, which closes the loading
 * dialog and then either returns RESULT_OK and leaves, or shows the error message.
 */
package com.nornemex.app.Activity.SettingPages.AttendanceShift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravetia.photoeditors.util.Utils;
import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AttendanceShiftObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CategoryColorTextObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.TimeSelectUtil;
import com.nornemex.app.Tools.View.ColorSpinerWindow;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

/*
 * 添加班次(编辑)
 */
public class AddAttendanceShiftActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {


    @BindView(R.id.btn_saveData)
    Button saveData;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.et_Name)
    EditText et_Name;
    @BindView(R.id.et_explain)
    EditText et_explain;
    @BindView(R.id.rl_officeHours)
    RelativeLayout rl_officeHours;
    @BindView(R.id.tv_officeHours)
    TextView tv_officeHours;
    @BindView(R.id.et_lateHours)
    EditText et_lateHours;
    @BindView(R.id.rl_afterHours)
    RelativeLayout rl_afterHours;
    @BindView(R.id.tv_afterHours)
    TextView tv_afterHours;
    @BindView(R.id.et_leaveHours)
    EditText et_leaveHours;
    @BindView(R.id.et_shiftName)
    EditText et_shiftName;
    @BindView(R.id.tv_iconColor)
    TextView tv_iconColor;
    @BindView(R.id.tv_iconDown)
    ImageView iconDown;
    @BindView(R.id.isExpanded)
    Button isExpanded;
    @BindView(R.id.tb_category)
    ToggleButton tb_category;

    /**
     * Store id from the intent, passed unchanged to saveShift together with the shift and the
     * current user.
     */
    private String storeId;
    /**
     * The shift being edited, or a new one in add mode; it is the single object the toggle, the
     * colour picker and saveShiftData all write to.
     */
    private AttendanceShiftObj shiftObj;
    /**
     * isAdd decides whether created_by is set on save, and isManager decides which of the two
     * buttons initData shows.
     */
    private boolean isAdd, isManager;

    /**
     * Colour choices in popup order; itemClickListener looks entries up by the clicked position,
     * so this list must stay in step with the popup's rows.
     */
    private ArrayList<CategoryColorTextObj> colorArry;
    private ColorSpinerWindow mSpinerWindow;
    /**
     * Turns the arrow back to pop_right when the colour popup closes, undoing the pop_down set
     * when it was opened.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(R.drawable.pop_right);

        }
    };


    /**
     * ButterKnife.bind must come before setListener because the listeners are attached to bound
     * views, and getData must come before initData because initData reads isAdd, isManager and
     * shiftObj.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_attendance_shift);
        JumpAnimation.Dynamic(AddAttendanceShiftActivity.this);
        ButterKnife.bind(this);

        setListener();
        getData();
        initData();
    }

    /**
     * Missing extras give false for the flags and null for the object, and a null shiftObj makes
     * initData treat the screen as a new shift.
     */
    private void getData() {
        Intent intent = getIntent();
        isAdd = intent.getBooleanExtra("isAdd", false);
        isManager = intent.getBooleanExtra("isManager", false);
        storeId = intent.getStringExtra("store_id");
        shiftObj = (AttendanceShiftObj) intent.getSerializableExtra("AttendanceShiftObj");


    }

    /**
     * Fills the form from shiftObj if one was passed, sets the toggle from its status, and builds
     * the colour popup with the current colour name.
     */
    private void initData() {

        String iCon_text = "";
        // Only one of the two buttons is made visible here: managers get the save button, everyone
        // else gets isExpanded.
        if (isManager) {
            saveData.setVisibility(View.VISIBLE);
        } else {
            isExpanded.setVisibility(View.VISIBLE);
        }
        if (shiftObj != null) {
            et_Name.setText(ProjectUtil.Filter(shiftObj.getShift_name()));
            et_explain.setText(ProjectUtil.Filter(shiftObj.getComments()));
            // Keeps the first five characters, so a stored "08:30:00" shows as "08:30", the same
            // HH:mm form the picker writes. The stored times must therefore be at least five
            // characters long.
            tv_officeHours.setText(ProjectUtil.Filter(shiftObj.getStart_time().substring(0, 5)));
            et_lateHours.setText(ProjectUtil.Filter(shiftObj.getStart_time_tolerance()));
            tv_afterHours.setText(ProjectUtil.Filter(shiftObj.getEnd_time().substring(0, 5)));
            et_leaveHours.setText(ProjectUtil.Filter(shiftObj.getEnd_time_tolerance()));
            et_shiftName.setText(ProjectUtil.Filter(shiftObj.getIcon_text()));

            // Two steps: the colour string is first mapped to its position in setColorArray, then
            // that position is mapped to its display name. A colour not in the list leaves the
            // index at -1 and the name empty, so the popup is built with "" as the current name.
            int index = -1;
            String ccolor = shiftObj.getIcon_color();
            switch (ccolor) {
                case "255,0,0"://红色

                    index = 0;
                    break;
                case "31,132,80"://绿色
                    index = 1;
                    break;
                case "74,144,226"://蓝色
                    index = 2;
                    break;

                case "255,153,1"://橙色
                    index = 3;
                    break;
                case "241,103,240"://紫色
                    index = 4;
                    break;
                case "91,95,221"://蓝灰色
                    index = 5;
                    break;
                case "237,59,63"://橙红色
                    index = 6;
                    break;
                case "248,231,28"://金黄色
                    index = 7;
                    break;
                case "156,26,91"://紫红色
                    index = 8;
                    break;
                case "251,127,36"://深橙色
                    index = 9;
                    break;
            }
            switch (index) {
                case 0:
                    iCon_text = "红色";
                    break;
                case 1:
                    iCon_text = "绿色";
                    break;
                case 2:
                    iCon_text = "蓝色";
                    break;
                case 3:
                    iCon_text = "橙色";
                    break;
                case 4:
                    iCon_text = "紫色";
                    break;
                case 5:
                    iCon_text = "蓝灰色";
                    break;
                case 6:
                    iCon_text = "橙红色";
                    break;
                case 7:
                    iCon_text = "金黄色";
                    break;
                case 8:
                    iCon_text = "紫红色";
                    break;
                case 9:
                    iCon_text = "深橙色";
                    break;

            }


            tv_iconColor.setText(iCon_text);
            // Any status other than exactly "ACTIVE" shows the toggle as off.
            if (shiftObj.getStatus().equals("ACTIVE")) {
                tb_category.setToggleOn();
            } else {
                tb_category.setToggleOff();

            }

        } else {
            // A new shift starts ACTIVE to match the toggle being switched on, and the toggle
            // listener then keeps the two in step.
            shiftObj = new AttendanceShiftObj();
            shiftObj.setStatus("ACTIVE");
            tb_category.setToggleOn();
        }


        // Built after the branch above but before the popup is created, because the popup and
        // itemClickListener both use this list.
        colorArry = setColorArray();

        mSpinerWindow = new ColorSpinerWindow(AddAttendanceShiftActivity.this, iCon_text, colorArry, itemClickListener);
        mSpinerWindow.setOnDismissListener(dismissListener);

    }


    private void setListener() {
        // The return button goes through onBackPressed, so it gets the same exit animation as the
        // system back key.
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveShiftData();
            }
        });


        // Hides the keyboard, then opens an hours and minutes picker; the chosen "HH:mm" text
        // becomes the start time.
        rl_officeHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(AddAttendanceShiftActivity.this);
                TimeSelectUtil.alertTimerPicker(AddAttendanceShiftActivity.this, TimePickerView.Type.HOURS_MINS, "HH:mm",
                        new TimeSelectUtil.TimerPickerCallBack() {
                            @Override
                            public void onTimeSelect(String date) {
                                tv_officeHours.setText(date);
                            }
                        });
            }
        });

        rl_afterHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end time picker only opens once a start time has been chosen; otherwise a
                // reminder dialog is shown instead.
                String startTimeStr = tv_officeHours.getText().toString().trim();
                if (TextUtils.isEmpty(startTimeStr)) {
                    remindDialag("请选择上班时间");
                } else {
                    CloseUniversalKey.Close(AddAttendanceShiftActivity.this);
                    TimeSelectUtil.alertTimerPicker(AddAttendanceShiftActivity.this, TimePickerView.Type.HOURS_MINS, "HH:mm",
                            new TimeSelectUtil.TimerPickerCallBack() {
                                @Override
                                public void onTimeSelect(String date) {
                                    tv_afterHours.setText(date);
                                }
                            });
                }

            }
        });

        tv_iconColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(AddAttendanceShiftActivity.this);

                // The popup is made as wide as the display, starts at x 0, and is offset down by
                // the full screen height in pixels so that it opens from the bottom edge.
                mSpinerWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth());

                int[] location = new int[2];

                location[0] = 0;    //控件在窗体中x轴位置

                DisplayMetrics dm = Utils.getScreenPix(AddAttendanceShiftActivity.this);
                int height = dm.heightPixels;

                location[1] = height;


                mSpinerWindow.showAtLocation(tv_iconColor, Gravity.START | Gravity.TOP, location[0], location[1]);

                // Switches the arrow to pop_down while the popup is open; dismissListener switches
                // it back.
                setTextImage(R.drawable.pop_down);
            }
        });


        tb_category.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Writes the status straight into shiftObj, so the save path does not read the
                // toggle again.
                if (on) {
                    shiftObj.setStatus("ACTIVE");

                } else {
                    shiftObj.setStatus("INACTIVE");
                }
            }
        });
    }

    //点击icon事件监听
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Closes the popup and shows the tapped colour's name. Only when the tapped row was
            // not already checked does it clear the shared selection map, check just this row,
            // refresh the popup and store the row's colour string in shiftObj, so tapping the
            // checked row again changes nothing.
            mSpinerWindow.dismiss();

            tv_iconColor.setText(colorArry.get(i).getIcon_text());

            CategoryColorTextObj obj = colorArry.get(i);
            ColorSpinerWindow.ViewHolder holder = (ColorSpinerWindow.ViewHolder) view.getTag();

            if (!holder.check.isChecked()) {
                ColorSpinerWindow.getIsSelected().clear();
                ColorSpinerWindow.initData("");
                holder.check.toggle();
                ColorSpinerWindow.getIsSelected().put(i, holder.check.isChecked());
                ColorSpinerWindow.notifyChanged();

                shiftObj.setIcon_color(obj.getColorStr());
            }

        }
    };


    // 改变颜色选择框的箭头图标
    private void setTextImage(int resId) {
        iconDown.setBackgroundResource(resId);
    }


    /**
     * Checks the fields in a fixed order: name, start time, end time, short name, then colour. The
     * first one that fails shows its reminder and stops the save, so nothing is written to
     * shiftObj until all of them pass.
     */
    private void saveShiftData() {
        String name = et_Name.getText().toString().trim();
        if (name.isEmpty()) {
            remindDialag("请输入名称");
            return;
        }

        String officeHoursStr = tv_officeHours.getText().toString().trim();
        if (officeHoursStr.isEmpty()) {
            remindDialag("请选择上班时间");
            return;
        }
        String afterHoursStr = tv_afterHours.getText().toString().trim();
        if (afterHoursStr.isEmpty()) {
            remindDialag("请选择下班时间");
            return;
        }
        String iconName = et_shiftName.getText().toString().trim();
        if (iconName.isEmpty()) {
            remindDialag("请输入班次简称");
            return;
        }
        // The colour is read from shiftObj rather than from a view, because the colour choice is
        // stored there at the moment the user picks it.
        if (shiftObj.getIcon_color().isEmpty()) {
            remindDialag("请选择颜色");
            return;
        }

        String explain = et_explain.getText().toString().trim();
        String lateHours = et_lateHours.getText().toString().trim();
        String leaveHours = et_leaveHours.getText().toString().trim();

        shiftObj.setShift_name(name);
        shiftObj.setComments(explain);
        shiftObj.setStart_time(officeHoursStr);
        shiftObj.setEnd_time(afterHoursStr);
        // Blank tolerance fields are saved as "0", so an empty late-arrival field becomes "0" and
        // the value "15" stays "15".
        shiftObj.setStart_time_tolerance(lateHours.isEmpty() ? "0" : lateHours);
        shiftObj.setEnd_time_tolerance(leaveHours.isEmpty() ? "0" : leaveHours);
        shiftObj.setIcon_text(iconName);


        CurrentUser userObj = CodeManager.userOBJ(AddAttendanceShiftActivity.this);

        // created_by is set only for a new shift, so editing an existing one keeps whatever
        // creator it was loaded with.
        if (isAdd) {
            shiftObj.setCreated_by(userObj.user_id);
        }


        // The network helper returning the string "null" counts as no connection: a toast is shown
        // and no request is sent.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            // The loading dialog opened here is closed in CallBackApiAnyObj, on both success and
            // failure.
            RoundProcessDialog.showLoading(AddAttendanceShiftActivity.this);
            new SettingSyncBusiness(AddAttendanceShiftActivity.this).saveShift(shiftObj, userObj, storeId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Receives the outcome of the save request. On failure the server message is shown, and on
     * success only the "saveShift" path acts.
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object response, String Path) {
        RoundProcessDialog.dismissLoading();
        if (result) {
            switch (Path) {
                case "saveShift": {
                    // The result is set before leaving so that the launching screen receives
                    // RESULT_OK when this one finishes.
                    setResult(RESULT_OK);
                    onBackPressed();
                }
                break;
            }
        } else {
            remindDialag(messageResult);
        }
    }


    /**
     * Builds the ten colour choices, each with its RGB values, display name and comma-separated
     * string. The string is what gets stored on shiftObj and compared in initData, and the order
     * here must match the index mapping in initData.
     */
    private ArrayList<CategoryColorTextObj> setColorArray() {
        ArrayList<CategoryColorTextObj> arry = new ArrayList<>();

        CategoryColorTextObj colorobj = new CategoryColorTextObj();
        colorobj.setIcon_color(new int[]{255, 0, 0});
        colorobj.setIcon_text("红色");
        colorobj.setColorStr("255,0,0");
        arry.add(colorobj);

        CategoryColorTextObj colorobj1 = new CategoryColorTextObj();
        colorobj1.setIcon_color(new int[]{31, 132, 80});
        colorobj1.setIcon_text("绿色");
        colorobj1.setColorStr("31,132,80");
        arry.add(colorobj1);

        CategoryColorTextObj colorobj2 = new CategoryColorTextObj();
        colorobj2.setIcon_color(new int[]{74, 144, 226});
        colorobj2.setIcon_text("蓝色");
        colorobj2.setColorStr("74,144,226");
        arry.add(colorobj2);

        CategoryColorTextObj colorobj3 = new CategoryColorTextObj();
        colorobj3.setIcon_color(new int[]{255, 153, 1});
        colorobj3.setIcon_text("橙色");
        colorobj3.setColorStr("255,153,1");
        arry.add(colorobj3);

        CategoryColorTextObj colorobj5 = new CategoryColorTextObj();
        colorobj5.setIcon_color(new int[]{241, 103, 240});
        colorobj5.setIcon_text("紫色");
        colorobj5.setColorStr("241,103,240");
        arry.add(colorobj5);

        CategoryColorTextObj colorobj6 = new CategoryColorTextObj();
        colorobj6.setIcon_color(new int[]{91, 95, 221});
        colorobj6.setIcon_text("蓝灰色");
        colorobj6.setColorStr("91,95,221");
        arry.add(colorobj6);

        CategoryColorTextObj colorobj7 = new CategoryColorTextObj();
        colorobj7.setIcon_color(new int[]{237, 59, 63});
        colorobj7.setIcon_text("橙红色");
        colorobj7.setColorStr("237,59,63");
        arry.add(colorobj7);

        CategoryColorTextObj colorobj8 = new CategoryColorTextObj();
        colorobj8.setIcon_color(new int[]{248, 231, 28});
        colorobj8.setIcon_text("金黄色");
        colorobj8.setColorStr("248,231,28");
        arry.add(colorobj8);

        CategoryColorTextObj colorobj9 = new CategoryColorTextObj();
        colorobj9.setIcon_color(new int[]{156, 26, 91});
        colorobj9.setIcon_text("紫红色");
        colorobj9.setColorStr("156,26,91");
        arry.add(colorobj9);

        CategoryColorTextObj colorobj10 = new CategoryColorTextObj();
        colorobj10.setIcon_color(new int[]{251, 127, 36});
        colorobj10.setIcon_text("深橙色");
        colorobj10.setColorStr("251,127,36");
        arry.add(colorobj10);


        return arry;
    }


    //提醒对话框
    private void remindDialag(String mess) {
        // Only the OK button is wired, and pressing it simply closes the dialog.
        final RemindDialag dialag = new RemindDialag(AddAttendanceShiftActivity.this, R.style.loading_dialog, "提示", mess
                , false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JumpAnimation.DynamicBack(this);
        finish();
    }


}
