/*
 * Shows a camera's photos grouped by calendar week in a pull-to-refresh list. The camera comes
 * from the launching intent. A pull-down reloads the week around the date the time utility
 * returns, and each load-more steps the stored start date back seven days to fetch the week
 * before. ManageStoreBusiness answers through CallBackApiAnyObj, which wraps each result list and
 * its week range into one group, replacing the list on pull-down and appending on load-more. A
 * download-finished broadcast only redraws the adapter, and the receiver is unregistered in
 * onDestroy.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraPhotoObj;
import com.nornemex.app.BussinessLayer.CalendarBusiness;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CameraListGridItemAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.PullToRefresh.PullableListView;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.Date;

public class PictureListActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{

    private ImageView backImageView;

    private PullableListView listView;
    private PullToRefreshLayout refreshView;

    /**
     * Replaced in getContent by the "obj" extra of the launching intent; its store_id and
     * camera_id select which photos are requested.
     */
    private CameraObj obj = new CameraObj();
    private CameraListGridItemAdapter adapter;
    /**
     * Holds one CameraPhotoObj per loaded week and is shared with the adapter; pull-down leaves
     * only the current week, load-more appends older weeks after it.
     */
    private ArrayList arrayList = new ArrayList();

    /**
     * The week last requested, as yyyy-MM-dd; load-more steps back from startDate, and the
     * callback stamps both onto each new group.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Set before each request: "down" makes the callback clear the groups before adding, "up"
     * makes it append.
     */
    private String upDownStr = "down";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(PictureListActivity.this);
        setContentView(R.layout.activity_picture_list);


        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("DOWNLOAD_ACTION_FINISHED");
        // Registered for the whole life of the activity and unregistered in onDestroy.
        registerReceiver(Receiver,myIntentFilter);

        // Order matters: setListener uses refreshView found in getView, and the first refresh is
        // started only after the listener and adapter exist.
        getContent();
        getView();
        setView();
        setListener();

        refreshView.autoRefresh();
    }

    private void getContent(){
        obj = (CameraObj) getIntent().getSerializableExtra("obj");
    }
    private void getView(){
        backImageView = (ImageView)findViewById(R.id.backImageView);
        listView = (PullableListView)findViewById(R.id.listView);
        refreshView = (PullToRefreshLayout)findViewById(R.id.refreshView);
    }
    private void setView(){
        setListView();
    }
    private void setListener(){
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(PictureListActivity.this);
            }
        });

        refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Without a network the pull is still closed with SUCCEED so the gesture ends, and
                // no request is made.
                if (NetWork.isNetworkAvailable(PictureListActivity.this)) {
                    upDownStr = "down";
                    Date date = GetTimeUtil.getDateBy("", "yyyy-MM-dd");
                    getStartDayAndEndDay(date);
                    ManageStoreBusiness business = new ManageStoreBusiness(PictureListActivity.this);
                    business.getCameraPhotoList(obj.store_id,obj.camera_id,startDate,endDate);
                } else {
                    refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (NetWork.isNetworkAvailable(PictureListActivity.this)) {
                    upDownStr = "up";
                    // If the loaded week starts on day D, going back seven days and recomputing
                    // the week lands on the week that ends the day before D.
                    Date date = GetTimeUtil.getDateBy(startDate, "yyyy-MM-dd");
                    // step back one week
                    date = CalendarBusiness.duration(-7,date);
                    getStartDayAndEndDay(date);
                    ManageStoreBusiness business = new ManageStoreBusiness(PictureListActivity.this);
                    business.getCameraPhotoList(obj.store_id,obj.camera_id,startDate,endDate);
                } else {
                    refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        });
    }
    private void setListView(){
        // The first call creates the adapter on the shared list; later calls hand it the same list
        // and tell it to redraw.
        if(adapter == null)
        {
            adapter = new CameraListGridItemAdapter(this,arrayList);
            listView.setAdapter(adapter);
        }
        else
        {
            adapter.setArray(arrayList);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if(refreshView != null){
            // Every response, success or failure, finishes the pull with SUCCEED.
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            // A failure with a message shows a dialog whose OK button only dismisses it; a failure
            // without one reaches the else branch, where result being false makes it do nothing.
            if(!result && ViewBusiness.checkString(messageResult,0))
            {
                if(ViewBusiness.checkString(messageResult,0))
                {
                    final RemindDialag dialag = new RemindDialag(this,R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialag.Dismiss();
                        }
                    });
                }
            }else{
                if(result && type.equals("getCameraPhotoList")){
                    CameraPhotoObj o = new CameraPhotoObj();
                    o.startDate = startDate;
                    o.endDate = endDate;
                    // The response object is treated as that week's photo list; show stays at its
                    // default for an empty week and is set true otherwise.
                    o.arrayList = (ArrayList)obj;
                    if(o.arrayList.size() > 0){
                        o.show = true;
                    }
                    // Pull-down replaces all groups with the fresh week, while load-more keeps
                    // them and adds the older week at the end.
                    if(upDownStr.equals("down")){
                        arrayList.clear();
                    }
                    arrayList.add(o);
                    setListView();
                }
            }
        }
    }
    // Computes the first and last day (yyyy-MM-dd) of the week containing the given date
    private void getStartDayAndEndDay(Date date){
        String dateStr = GetTimeUtil.getTimeStrBy(date,"yyyy-MM-dd");
        String week = CalendarBusiness.getDayOfWeekByDate(dateStr);
        int newWeek = CalendarBusiness.changeWeekIntBy(PictureListActivity.this, week);
        // weekDay is the position of date within its week, which the loop below numbers from 1 to
        // 7.
        int weekDay = CalendarBusiness.getDayByWeekDay(newWeek);
        ArrayList<String> arrayList = new ArrayList();
        // Every branch offsets date by i - weekDay days, so i = 1 is the first day and i = 7 the
        // last; for weekDay 3 the offsets are -2, -1, 0, +1, +2, +3, +4.
        for(int i = 1; i < 8;i++){
            Date newDate = null;
            String timeStr = "";
            if(i < weekDay){
                newDate = CalendarBusiness.duration(-weekDay + i,date);
            }else if(i == weekDay){
                newDate = date;
            }else{
                newDate = CalendarBusiness.duration(i - weekDay,date);
            }
            timeStr = GetTimeUtil.getTimeStrBy(newDate,"yyyy-MM-dd");
            // Rebuilds the string from the numeric year, month and day, zero-padding month and
            // day, so month 3 and day 9 give "-03-09".
            ArrayList<Integer> dateInt = CalendarBusiness.getDateInfoBy(timeStr);
            timeStr = "";
            timeStr = timeStr + String.valueOf(dateInt.get(0));
            if(dateInt.get(1) < 10){
                timeStr = timeStr + "-0" + String.valueOf(dateInt.get(1));
            }else{
                timeStr = timeStr + "-" + String.valueOf(dateInt.get(1));
            }
            if(dateInt.get(2) < 10){
                timeStr = timeStr +"-0" + String.valueOf(dateInt.get(2));
            }else{
                timeStr = timeStr +"-" + String.valueOf(dateInt.get(2));
            }
            arrayList.add(timeStr);
        }
        // Only the first and last of the seven strings are kept, as the request range.
        startDate = arrayList.get(0);
        endDate = arrayList.get(6);
    }
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            switch (action) {
                case "DOWNLOAD_ACTION_FINISHED":
                    // Only redraws the groups already shown; nothing is fetched again.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate.
        if(Receiver != null){
            unregisterReceiver(Receiver);
        }
    }
}
