/*
 * Hosts SalesPerformanceMainFragment in the R.id.sales container, with a back button and
 * transition animations. Results from city-picker screens are routed by request code to one of the
 * fragment's three report fragments. Bar-selection callbacks are forwarded to the same fragment.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CityObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ReportTools.SelectReportDelect;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class SalesPerformanceMainActivity extends MainBaseActivity implements SelectReportDelect{
    private Unbinder knife;
    private SalesPerformanceMainFragment mainFragment;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sales_performance_main);
        JumpAnimation.Dynamic(this);
        knife = ButterKnife.bind(this);
        initFragment();
        setListener();
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button finishes directly and plays the reverse animation,
                // without the default back handling.
                SalesPerformanceMainActivity.this.finish();
                JumpAnimation.DynamicBack(SalesPerformanceMainActivity.this);
            }
        });
    }

    private void initFragment() {
        FragmentManager fragmentManage = getFragmentManager();
        // After a restore, the fragment manager may already hold the fragment, and that instance
        // is reused.
        mainFragment = (SalesPerformanceMainFragment) fragmentManage.findFragmentById(R.id.sales);
        if (mainFragment != null) {
            return;
        }
        mainFragment = new SalesPerformanceMainFragment();
        FragmentTransaction fragmentTransaction = fragmentManage.beginTransaction();
        // The fragment is added only when the system has not restored an instance of it.
        fragmentTransaction.add(R.id.sales, mainFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes map to goalAttainmentFragment (1), goodsAccountedFragment (2) and
        // detailDataFragment (3). Each receives the "cityArry" extra as a list of CityObj.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ArrayList<CityObj> array1 = (ArrayList<CityObj>) data.getSerializableExtra("cityArry");
                    mainFragment.goalAttainmentFragment.setCityID(array1);
                    break;
                case 2:
                    ArrayList<CityObj> array2 = (ArrayList<CityObj>) data.getSerializableExtra("cityArry");
                    mainFragment.goodsAccountedFragment.setCityID(array2);
                    break;
                case 3:
                    ArrayList<CityObj> array3 = (ArrayList<CityObj>) data.getSerializableExtra("cityArry");
                    mainFragment.detailDataFragment.setCityID(array3);
                    break;
            }
        }
        // On RESULT_CANCELED the matching fragment's drop-down menu is closed without applying
        // any cities.
        if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    mainFragment.goalAttainmentFragment.closeDropDownMenu();
                    break;
                case 2:
                    mainFragment.goodsAccountedFragment.closeDropDownMenu();
                    break;
                case 3:
                    mainFragment.detailDataFragment.closeDropDownMenu();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (knife != null) {
            knife.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    public void SelectReportAction(int selectCount, int pageCount) {
        // mainFragment is set in initFragment; the null check guards a callback that arrives
        // before it.
        if (mainFragment != null) {
            mainFragment.SelectReportAction(selectCount,pageCount);
        }
    }
}
