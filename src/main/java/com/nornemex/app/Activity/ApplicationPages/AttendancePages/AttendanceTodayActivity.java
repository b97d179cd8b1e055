/*
 * Shows one store's attendance for a single day: the store and the starting day come from intent
 * extras, and the left and right arrows move that day back or forward before starting a refresh.
 * Each refresh reaches getAttendanceInfo through MyPullListener.onRefresh, which asks
 * LogbookScheduleBusiness for that store and day when a network is available. The result comes
 * back through CallBackApiAnyObj, which fills the summary counts, application data, first and last
 * check times and the detail list. The current day string is the shared state used by the arrows,
 * the request, the date label and the not-checked-out page.
 */
package com.nornemex.app.Activity.ApplicationPages.AttendancePages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.AttendanceSummaryObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckFirstLastObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ResultApplicationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ResultInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ResultSummaryObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.LogbookScheduleBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AttendanceDayInfoAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//今日考勤
public class AttendanceTodayActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

  /**
   * Filled by the view binding in onCreate and set back to null when it is unbound, which
   * CallBackApiAnyObj checks through pullRefresh.
   */
  @BindView(R.id.refresh_view)
  PullToRefreshLayout pullRefresh;
  @BindView(R.id.rl_return)
  RelativeLayout rl_return;
  @BindView(R.id.tv_storeName)
  AutoSizeTextView storeName;
  @BindView(R.id.iv_left)
  ImageView iv_left;
  @BindView(R.id.iv_right)
  ImageView iv_right;
  @BindView(R.id.tv_date)
  TextView tv_date;
  @BindView(R.id.btn_saveData)
  Button saveData;
  @BindView(R.id.tv_leaveNum)
  AutoSizeTextView leaveNum;
  @BindView(R.id.tv_leaveTime)
  AutoSizeTextView leaveTime;
  @BindView(R.id.tv_lateNum)
  AutoSizeTextView lateNum;
  @BindView(R.id.tv_lateTime)
  AutoSizeTextView lateTime;
  @BindView(R.id.tv_scheduling)
  AutoSizeTextView scheduling;
  @BindView(R.id.tv_leaveData)
  AutoSizeTextView leaveData;
  @BindView(R.id.tv_otData)
  AutoSizeTextView otData;
  @BindView(R.id.tv_absenceData)
  AutoSizeTextView absenceData;
  @BindView(R.id.tv_checkinTime)
  TextView checkinTime;
  @BindView(R.id.tv_checkoutTime)
  TextView checkoutTime;

  /**
   * The pull layout's inner view, cast to ListView, so the layout must place a ListView inside
   * refresh_view.
   */
  private ListView storeInfoList;
  private rms_store storeObj;
  private ResultInfoObj infoObj;
  /**
   * Current day as yyyy-MM-dd, seeded from infoObj and shifted one day at a time by the arrows.
   */
  private String dateStr;
  private AttendanceDayInfoAdapter adapter;
  /**
   * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
   * seeing the same instance.
   */
  private List<SchedulingObj> notesArry;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    JumpAnimation.Dynamic(this);
    setContentView(R.layout.activity_attendance_today);
    // Binding must happen before setView and setListener, which use the bound views.
    ButterKnife.bind(this);

    setView();
    setListener();
    // getData has to run before initData, because initData reads storeObj and infoObj; a missing
    // extra leaves them null and initData then fails.
    getData();
    initData();

    // Starts the first load through the pull listener instead of calling getAttendanceInfo
    // directly, so the refresh indicator is shown.
    pullRefresh.autoRefresh();
  }

  private void setView() {
    pullRefresh.setOnPullListener(new MyPullListener());
    storeInfoList = (ListView) pullRefresh.getPullableView();
  }

  private void getData() {
    Intent intent = getIntent();
    storeObj = (rms_store) intent.getSerializableExtra("storeObj");
    infoObj = (ResultInfoObj) intent.getSerializableExtra("ResultInfoObj");
  }

  private void initData() {
    storeName.setText(storeObj.store_name);
    dateStr = infoObj.getDay();
    tv_date.setText(GetTimeUtil.getYearMonthDay(dateStr));
  }

  private void setListener() {
    rl_return.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AttendanceTodayActivity.this.onBackPressed();
      }
    });
    iv_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Moves dateStr back by one in the Calendar.DATE field and formats it again as yyyy-MM-dd,
        // so both the request and the label use the new day.
        dateStr = GetTimeUtil.dateFormat(Calendar.DATE, dateStr, -1, "yyyy-MM-dd");

        // 获取考勤数据
        pullRefresh.autoRefresh();
        tv_date.setText(GetTimeUtil.getYearMonthDay(dateStr));
      }
    });
    iv_right.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Same as the left arrow but forward one day.
        dateStr = GetTimeUtil.dateFormat(Calendar.DATE, dateStr, 1, "yyyy-MM-dd");

        // 获取考勤数据
        pullRefresh.autoRefresh();
        tv_date.setText(GetTimeUtil.getYearMonthDay(dateStr));
      }
    });
    saveData.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // 未签出页面
        Intent intent = new Intent(AttendanceTodayActivity.this, NotCheckedOutActivity.class);
        intent.putExtra("time", dateStr);
        // false marks a single-day scope for the not-checked-out page, with the current day and
        // store passed along.
        intent.putExtra("isMonth", false);
        intent.putExtra("storeObj", storeObj);
        startActivityForResult(intent, 1);
      }
    });
  }

  private void getAttendanceInfo() {
    String nowState = NetworkTypeUtils.getCurrentNetType(AttendanceTodayActivity.this);
    // The network helper reports no connection as the literal text "null", so this is a string
    // comparison, not a null check.
    if (!nowState.equals("null")) {
      new LogbookScheduleBusiness(AttendanceTodayActivity.this).getCheckResultDay(storeObj.store_id, dateStr);
    } else {
      Toast.makeText(AttendanceTodayActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void CallBackApiAnyObj(boolean isSuccess, String message, Object objResult, String type) {
    // Ends the refresh indicator whether or not the call succeeded; if the views are already
    // unbound, the result is dropped.
    if (pullRefresh != null) {
      pullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
    } else {
      return;
    }

    if (isSuccess) {
      switch (type) {
        // Only this result type is handled; any other type passes through with no effect.
        case "getCheckResultByDay":
          AttendanceSummaryObj summaryObj = (AttendanceSummaryObj) objResult;
          // A count of zero hides the button; a count of 3 shows it as "未签出(3)".
          if (summaryObj.getSum() == 0) {
            saveData.setVisibility(View.GONE);
          } else {
            saveData.setVisibility(View.VISIBLE);
            saveData.setText("未签出" + "(" + String.valueOf(summaryObj.getSum()) + ")");
          }

          // Each part of the result fills its own section, and the list adapter is updated last.
          setLeaveAndLate(summaryObj.getSummaryObj());
          setApplication(summaryObj.getApplicationObj());
          setCheck(summaryObj.getCheckObj());
          setAdapter(summaryObj.getInfoDayObj());
          break;
      }
    } else {
      remind(message);
    }
  }

  private void setLeaveAndLate(ResultSummaryObj summaryObj) {
    leaveNum.setText(summaryObj.getLeave());
    leaveTime.setText(summaryObj.getLeave_time());
    lateNum.setText(summaryObj.getLate());
    lateTime.setText(summaryObj.getLate_time());
  }

  private void setApplication(ResultApplicationObj applicationObj) {
    scheduling.setText(applicationObj.getShift_data());
    leaveData.setText(applicationObj.getLeave_data());
    otData.setText(applicationObj.getOt_data());
    absenceData.setText(applicationObj.getAbsence_data());
  }

  private void setCheck(List<CheckFirstLastObj> checkArry) {
    // Only the first entry is used; an empty list shows both times as not yet done in red.
    if (checkArry.size() > 0) {
      CheckFirstLastObj checkObj = checkArry.get(0);
      // Filter is used so that an empty first check-in shows the red "尚未签入" text instead of a
      // time.
      if (ProjectUtil.Filter(checkObj.getFirst_check_in()).equals("")) {
        checkinTime.setText("尚未签入");
        checkinTime.setTextColor(getResources().getColor(R.color.cn_red_text));
      } else {
        // Keeps the last eight characters, so a value ending in "08:30:15" shows "08:30:15".
        checkinTime.setText(checkObj.getFirst_check_in().substring(checkObj.getFirst_check_in().length() - 8));
        checkinTime.setTextColor(getResources().getColor(R.color.cn_store_manage_info));
      }

      // Same rule as check-in, applied to the last check-out.
      if (ProjectUtil.Filter(checkObj.getLast_check_out()).equals("")) {
        checkoutTime.setText("尚未签出");
        checkoutTime.setTextColor(getResources().getColor(R.color.cn_red_text));
      } else {
        checkoutTime.setText(checkObj.getLast_check_out().substring(checkObj.getLast_check_out().length() - 8));
        checkoutTime.setTextColor(getResources().getColor(R.color.cn_store_manage_info));
      }
    } else {
      checkinTime.setText("尚未签入");
      checkinTime.setTextColor(getResources().getColor(R.color.cn_red_text));
      checkoutTime.setText("尚未签出");
      checkoutTime.setTextColor(getResources().getColor(R.color.cn_red_text));
    }

  }

  private void setAdapter(List<SchedulingObj> arry) {
    // The list is created on the first result and reused afterwards, so old rows are removed
    // before the new ones are added.
    if (notesArry == null) {
      notesArry = new ArrayList<>();
    } else {
      notesArry.clear();
    }

    notesArry.addAll(arry);

    // The adapter is built once on the first result; later results only notify it of the change.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    } else {
      adapter = new AttendanceDayInfoAdapter(this, notesArry);
      storeInfoList.setAdapter(adapter);
    }
  }

  private void remind(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The back transition is applied after the default back handling, then the activity is closed.
    JumpAnimation.DynamicBack(this);
    finish();
  }

  public class MyPullListener implements PullToRefreshLayout.OnPullListener {

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
      // 获取页面所需信息
      getAttendanceInfo();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
  }

}
