/*
 * Hosts StoreListFragment and chooses its mode from the "type" extra: "InspectionShop" with a
 * "timeStr" extra, "AttendanceResults", or the default Normal. Before that, it stores the tenant
 * owner and whether the current user is that owner in GlobalObj. Report selection calls and the
 * three-argument API callback are passed on to the fragment. In Normal mode the back key sends the
 * user to the home screen instead of closing the activity.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.EntityObject.tenants;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ReportTools.SelectReportDelect;
import com.nornemex.app.Tools.Utils.JumpAnimation;

public class StoreListActivity extends MainBaseActivity implements CallBackApiMessageDelegate , SelectReportDelect {

    private StoreListType type = StoreListType.Normal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);

        setContentView(R.layout.activity_store_list);

        tenants tenants = CodeManager.tenantsOBJ(this);
        GlobalObj.owner =  tenants.owner;

        // isowner is true only when the tenant's owner equals the logged-in user's id.
        if(tenants.owner.equals(CodeManager.userOBJ(this).user_id))
            GlobalObj.isowner = true;
        else
            GlobalObj.isowner = false;

        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        storeListFragment = new StoreListFragment();
        Intent intent = getIntent();
        String typeStr = intent.getStringExtra("type");

        // A missing or unrecognised type leaves both the activity and the fragment in Normal mode.
        if(typeStr != null && typeStr.equals("InspectionShop")){

          String timeStr = intent.getStringExtra("timeStr");
          type = StoreListType.InspectionShop;
          storeListFragment.setType(StoreListFragment.StoreListType.InspectionShop);
          storeListFragment.setTimeStr(timeStr);
        }else if(typeStr != null && typeStr.equals("AttendanceResults")){

            type = StoreListType.AttendanceResults;
            storeListFragment.setType(StoreListFragment.StoreListType.AttendanceResults);
        }

        fragmentTransaction.add(R.id.fragment_place,storeListFragment);
        fragmentTransaction.commit();


    }


    /**
     * The activity's own copy of the mode, kept separately from the fragment's StoreListType so
     * the back handling can check it.
     */
    enum StoreListType{
        Normal,InspectionShop,AttendanceResults
    }


    public StoreListFragment storeListFragment;

    @Override
    public void onBackPressed() {

        // Normal mode does nothing here, because onKeyDown already consumes the back key in that
        // mode.
        if(type != StoreListType.Normal){
            finish();
            JumpAnimation.DynamicBack(StoreListActivity.this);
        }
    }



    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type) {

        // Whatever result and type are passed, the fragment's gotoAddNewInspectionShopVc is
        // called.
        if (storeListFragment != null) {
            storeListFragment.gotoAddNewInspectionShopVc();
        }

    }

    @Override
    public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Starting the home screen sends the app to the background while this activity stays
        // alive; returning true stops the default back handling.
        if (type == StoreListType.Normal && keyCode == KeyEvent.KEYCODE_BACK) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);

            return true;

        }else{

            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void SelectReportAction(int selectCount, int pageCount) {

        // Passes the selected and page counts straight to the fragment created in onCreate.
        storeListFragment.SelectReportAction(selectCount,pageCount);
    }
}
