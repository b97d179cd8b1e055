/*
 * Shows the sign-in records of one store along with the store's details, and opens SignInActivity
 * either to view a tapped record or to start a new sign-in. The store id comes from the launching
 * intent. A pull-to-refresh asks SignInSyncBusiness for the list, and the answer comes back
 * through CallBackApiAnyObj, which stores the StoreCheckinListObj that both click handlers need. A
 * five-minute countdown started in onCreate lowers signInTime, and once it reaches zero, tapping a
 * record shows a timeout dialog instead. Result code 1 is passed back up the activity chain to
 * close these pages, while RESULT_OK from a child triggers a reload.
 */
package com.nornemex.app.Activity.SignInPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckinObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreCheckinListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreLocationObj;
import com.nornemex.app.BussinessLayer.SignInSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SignInListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;

import java.util.ArrayList;

/**
 * 签到记录列表界面，可点击记录或新建签到跳转到签到界面
 */

public class SignInRecordActivity extends MainBaseActivity implements
        CallBackApiAnyObjDelegate {


    private PullToRefreshLayout PullRefresh;
    private ListView signRecordList;
    private Button btn_newSign;
    private SignInListAdapter signListAdapter;
    private RelativeLayout btn_back;
    /**
     * This single list instance is what the adapter is built on. setAdapter refills it in place so
     * that notifyDataSetChanged sees the new data.
     */
    private ArrayList<CheckinObj> recordArry;
    /**
     * Holds the last successful server answer. It stays null until the first load succeeds, and
     * both click handlers do nothing while it is null.
     */
    private StoreCheckinListObj storeCheckinListObj;
    /**
     * Seconds left before tapping a record is refused. It starts at 300 so that records can be
     * opened before the timer's first tick.
     */
    private long signInTime = 5 * 60;
    /**
     * The store whose records are requested, read from the intent's store_id extra in getData.
     */
    private String storeId = "";
    private RelativeLayout empty_face;
    @BindView(R.id.ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_store_name)
    TextView storeName;
    @BindView(R.id.tv_store_adress)
    TextView storeAdress;
    @BindView(R.id.tv_store_phone)
    TextView storePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_record);
        ButterKnife.bind(this);

        // Order matters here: setView finds PullRefresh and the list before setListener attaches
        // to them, and getData must set storeId before the refresh below sends the request.
        setView();
        getData();
        setListener();
        // Starts the first load through the pull-to-refresh layout, whose listener calls
        // getSignRecordList.
        PullRefresh.autoRefresh();
        // Five minutes in milliseconds, with one tick per second. The window counts from when the
        // page opens, not from the last refresh.
        MyCountDownTimer mc = new MyCountDownTimer(5 * 60 * 1000, 1000);
        mc.start();

    }

    /**
     * 填充门店信息
     */
    private void setStoreInfo(StoreLocationObj storeObj) {
        storeName.setText(storeObj.getStore_name());
        storeAdress.setText(storeObj.getAddress());
        storePhone.setText(storeObj.getTelephone());
        // The level badge shows only the last character of the segment code, so a code ending in 3
        // shows "3". With no code, the badge is hidden.
        if (!ProjectUtil.Filter(storeObj.getSegment_code()).equals("")) {
            tvLevel.setText(storeObj.getSegment_code().substring(storeObj.getSegment_code().length() - 1));
        } else {
            tvLevel.setVisibility(View.GONE);
        }
        // A missing star value gives zero stars. Otherwise the text is parsed as a float, so "4.5"
        // gives four and a half stars.
        if(ProjectUtil.Filter(storeObj.getStars()).equals("")){
            ratingBar.setStar(0);
        }else{
            ratingBar.setStar(Float.parseFloat(storeObj.getStars()));
        }
    }

    /**
     * 5分钟倒计时，倒计时结束后点击记录会提示重新定位
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */


        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the click check fail from now on, even if the last tick left a positive value.
            signInTime = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stores whole seconds remaining, rounded down: 299500 ms becomes 299, and anything
            // under 1000 ms becomes 0, which already blocks clicks.
            signInTime = millisUntilFinished / 1000;
        }

    }

    private void setView() {

        PullRefresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        // The list is taken from the refresh layout as its scrollable view rather than looked up
        // by id.
        signRecordList = (ListView) PullRefresh.getPullableView();
        btn_newSign = (Button) findViewById(R.id.btn_newSign);
        btn_back = (RelativeLayout) findViewById(R.id.btn_back);
        empty_face = (RelativeLayout) findViewById(R.id.empty_face);
    }

    /**
     * data Load
     */
    private void getData() {
        storeId = getIntent().getStringExtra("store_id");

    }

    /**
     * 添加事件监听器--加载
     */
    private void setListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        signRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // After the countdown, the record is not opened. The user is told to relocate, and
                // confirming closes the page with result 1.
                if (signInTime < 1) {
                    backSignInMainActivity();

                } else {
                    if (storeCheckinListObj != null) {
                        Intent intent = new Intent(SignInRecordActivity.this, SignInActivity.class);
                        CheckinObj checkinObj = (CheckinObj) parent.getItemAtPosition(position);
                        // Stamps the tapped record with the current user's id before passing it
                        // on. This changes the object held in recordArry too.
                        checkinObj.setCreated_by(CodeManager.userOBJ(SignInRecordActivity.this).user_id);
                        // Request code 1 is what onActivityResult matches in order to reload after
                        // the child returns RESULT_OK.
                        intent.putExtra("addNewSign", false);
                        intent.putExtra("CheckinObj", checkinObj);
                        intent.putExtra("StoreLocationObj", storeCheckinListObj.getStoreObj());
                        startActivityForResult(intent, 1);
                    }
                }


            }
        });
        btn_newSign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // New sign-ins have no time limit; they only need the store data from a successful
                // load.
                if (storeCheckinListObj != null) {
                    Intent intent = new Intent(SignInRecordActivity.this, SignInActivity.class);
                    intent.putExtra("addNewSign", true);
                    intent.putExtra("StoreLocationObj", storeCheckinListObj.getStoreObj());
                    startActivityForResult(intent, 1);
                }

            }
        });
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult,
                                  Object obj, String type) {
        // Ends the refresh animation for success and failure alike. The null check skips
        // everything if the views were never set up.
        if (PullRefresh != null) {
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result) {
                // Only getCheckListByStore answers are handled; any other type is ignored once the
                // refresh has ended.
                switch (type) {
                    case "getCheckListByStore":
                        storeCheckinListObj = (StoreCheckinListObj) obj;
                        setAdapter(storeCheckinListObj.getArrayList());
                        setStoreInfo(storeCheckinListObj.getStoreObj());
                        break;

                }
            } else {

                // On failure, the previous list and store info stay on screen and the message is
                // shown as a toast.
                remindMessage(messageResult);
            }
        }
    }

    /**
     * 签到记录适配器
     * 用于显示签到记录，没有签到记录时显示空白提示
     * @param arry signlist
     */
    private void setAdapter(ArrayList<CheckinObj> arry) {
        // Reuses the same list rather than replacing it, because the adapter keeps the reference
        // to recordArry it was given at creation.
        if (recordArry == null) {
            recordArry = new ArrayList<CheckinObj>();
        } else {
            recordArry.clear();
        }

        recordArry.addAll(arry);
        // An empty result shows the empty_face placeholder instead of a blank list.
        if(recordArry.size() == 0){
            empty_face.setVisibility(View.VISIBLE);
        }else{
            empty_face.setVisibility(View.GONE);
        }
        if (signListAdapter != null) {
            signListAdapter.notifyDataSetChanged();
        } else {
            signListAdapter = new SignInListAdapter(SignInRecordActivity.this,
                    recordArry);
            signRecordList.setAdapter(signListAdapter);

        }
    }

    /**
     * 弹出提示信息
     */
    private void remindMessage(String messageResult) {
        Toast.makeText(SignInRecordActivity.this, messageResult, Toast.LENGTH_SHORT).show();

    }

    /**
     * 获取签到记录列表
     */
    private void getSignRecordList() {
        // The network helper reports no connection as the text "null", not as a null reference.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            new SignInSyncBusiness(SignInRecordActivity.this)
                    .getCheckListByStore(storeId);
        } else {
            Toast.makeText(this, "请检查网络后重试",
                    Toast.LENGTH_SHORT).show();
            // When offline, the request is skipped, but the refresh still has to be finished so
            // that the spinner stops.
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    public void backSignInMainActivity() {
        final RemindDialag dialag = new RemindDialag(
                SignInRecordActivity.this, R.style.loading_dialog,
                "提示", "页面超时,请重新定位后再做签到!", false, true, null,
                "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
                // Result code 1 tells the caller to close as well. onActivityResult in this class
                // handles the same code when it comes from SignInActivity.
                setResult(1);
                finish();
                JumpAnimation.DynamicBack(SignInRecordActivity.this);
            }
        });

    }

    /**
     * 页面返回回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK from SignInActivity means a record changed, so this page reloads its list and
        // broadcasts REFRESH_SIGNINLIST so that listening screens can refresh too.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    PullRefresh.autoRefresh();
                    Intent intent = new Intent("REFRESH_SIGNINLIST");
                    sendBroadcast(intent);
                }

                break;
                default:
                    break;
            }
        } else if (resultCode == 1) {
            // A child that returned 1 is closing the flow, so this page forwards 1 to its own
            // caller and closes.
            setResult(1);
            finish();
            JumpAnimation.DynamicBack(this);
        }

    }

    /**
     * 下拉 刷新 监听事件
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            // Both the first load from onCreate and every manual pull-down request the list
            // through here.
            getSignRecordList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }

    }

    /**
     * override onBackPressed
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Going back reports RESULT_OK with an empty intent, which the caller can tell apart from
        // the timeout result 1.
        setResult(RESULT_OK, intent);
        finish();
        JumpAnimation.DynamicBack(SignInRecordActivity.this);
        super.onBackPressed();
    }
}
