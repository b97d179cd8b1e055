/*
 * Shows one service order, passed in the intent as an OrderListObj, as five tabbed pages
 * (overview, service progress, quotation, completion sheet and communication) in a
 * NoScrollViewPager driven by a SlidingTabLayout. onCreate reads the order, works out whether the
 * current user may edit it, wires the listeners and then builds the pages. A shared edit button in
 * the title bar acts only on the overview page (index 0) and the completion page (index 3). Its
 * visibility depends on isShowEdit, the page shown, and the order status that arrives later
 * through callBackObjectAction. Editor results reload the matching page and set a flag, so the
 * return button reports RESULT_OK.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nornemex.app.Activity.LogBookPages.ServiceOrder.ServiceCompletionOrderActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderTabTitleObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ViewFindUtils;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.View.ViewPager.NoScrollViewPager;
import com.nornemex.app.Tools.interfaces.CallBackObject;

import java.util.ArrayList;
import java.util.List;

public class WarrantyDetailsMainActivity extends MainBaseActivity implements OnTabSelectListener, CallBackObject {
    @BindView(R.id.edit)
    TextView editButton;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.slidingTab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.tv_title)
    AutoSizeTextView tv_title;
    @BindView(R.id.viewPager)
    NoScrollViewPager vpager;
    /**
     * Index of the selected page, used by the edit button and by completion callbacks; it starts
     * at 0 to match setCurrentItem(0).
     */
    private int pos;
    private Unbinder knife;
    /**
     * Set when an editor returns RESULT_OK or a page reports a change through isRefresh; the
     * return button then passes RESULT_OK back to the caller.
     */
    private boolean isRefresh = false;
    private OrderListObj orderObj;
    /**
     * Detailed order data, null until callBackObjectAction receives it with type ""; until then a
     * click on page 0 does nothing and the page-3 button stays hidden.
     */
    private OrderInfoObj infoObj;
    /**
     * True for the owner and for users who are not plain clerks of this order's store; it is
     * computed once in initData.
     */
    private boolean isShowEdit = false;

    //Fragment
    private ServiceInfoFragment serviceInfoFragment;
    private ServiceOverviewFragment overviewFragment;
    private ServiceQuotationFragment quotationFragment;
    private ServiceCompletionSingleFragment completionSingleFragment;
    private ServiceListFragment serviceListFragment;
    private WriteForCustomerServiceFragment writeServiceFragment;

    /**
     * mFragments and mTitles are parallel lists in which entry i of each is page i, so both must
     * be filled in the same order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private final List<OrderTabTitleObj> mTitles = new ArrayList<OrderTabTitleObj>();

    //广播接收者
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // the pages are rebuilt from the intent in initView, so their saved copies are not restored
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warranty_details_main);
        JumpAnimation.Dynamic(this);
        knife = ButterKnife.bind(this);
        // getData must run before initData and initView, which both read orderObj, and setListener
        // must run after binding because it uses the bound views.
        getData();
        initData();
        setListener();
        setReceiver();
        initView(orderObj);
    }

    private void setReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        registerReceiver(Receiver, intentFilter);
    }

    private void getData() {
        orderObj = (OrderListObj) getIntent().getSerializableExtra("OrderListObj");
    }

    private void initData() {
        if (orderObj != null) {
            tv_title.setText(orderObj.getTitle());
        }
        //是否可以编辑
        CurrentUser meObj = CodeManager.userOBJ(this);
        // Example: an owner (GlobalObj.isowner) or a non-clerk gets isShowEdit true; a clerk whose
        // clerk record for this store has manager "T" is treated as a non-clerk and also gets it;
        // any other clerk gets false.
        boolean isClerk = meObj.reference_obj.equals("CLERK");
        if (isClerk) {
            rms_store_clerk clerkObj = new rms_store_clerk();
            clerkObj.status = "ACTIVE";
            clerkObj.tenant_id = meObj.tenant_id;
            clerkObj.user_id = meObj.user_id;
            clerkObj.store_id = orderObj.getStore_id();
            // Looks up the ACTIVE clerk record that matches the user's tenant, the user and the
            // order's store.
            rms_store_clerk clerkObj1 = new rms_store_clerkManager().getEntityByParameter(this, clerkObj);
            if (clerkObj1.manager.equals("T")) {
                isClerk = false;
            }
        }
        if (GlobalObj.isowner || !isClerk) {
            isShowEdit = true;
        } else {
            isShowEdit = false;
        }

    }

    private void initView(OrderListObj orderObj) {
        mTitles.clear();
        OrderTabTitleObj tabTitle = new OrderTabTitleObj();
        tabTitle.setTitleStr("概览");
        overviewFragment = ServiceOverviewFragment.getInstance(this,orderObj);
        mFragments.add(overviewFragment);
        mTitles.add(tabTitle);

        tabTitle = new OrderTabTitleObj();
        tabTitle.setTitleStr("服务进度");
        mTitles.add(tabTitle);
        serviceInfoFragment = ServiceInfoFragment.getInstance(orderObj);
        mFragments.add(serviceInfoFragment);

        tabTitle = new OrderTabTitleObj();
        tabTitle.setTitleStr("报价单");
        mTitles.add(tabTitle);
        quotationFragment = ServiceQuotationFragment.getInstance(orderObj);
        mFragments.add(quotationFragment);

        tabTitle = new OrderTabTitleObj();
        tabTitle.setTitleStr("完工单");
        mTitles.add(tabTitle);
        completionSingleFragment = ServiceCompletionSingleFragment.getInstance(this, orderObj);
        mFragments.add(completionSingleFragment);

        tabTitle = new OrderTabTitleObj();
        tabTitle.setTitleStr("与服务人员的沟通");
        mTitles.add(tabTitle);
        writeServiceFragment = WriteForCustomerServiceFragment.getInstance(orderObj);
        mFragments.add(writeServiceFragment);

        View decorView = getWindow().getDecorView();
        // The pager and the tab layout are looked up by id from the window's decor view.
        vpager = (NoScrollViewPager) ViewFindUtils.find(decorView, R.id.viewPager);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vpager.setAdapter(mAdapter);
        SlidingTabLayout tabLayout = ((SlidingTabLayout) ViewFindUtils.find(decorView,
                R.id.slidingTab));
        tabLayout.setTabSpaceEqual(false);
        tabLayout.setOnTabSelectListener(this);
        // The pager gets its adapter before the tab layout is attached to it, because the tabs
        // take their titles from MyPagerAdapter.getPageTitle.
        tabLayout.setViewPager(vpager);
        vpager.setCurrentItem(0);
    }

    @TargetApi(23)
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRefresh) {
                    setResult(RESULT_OK);
                }
                WarrantyDetailsMainActivity.this.onBackPressed();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 0 opens EditServiceOrderActivity with request code 1, and page 3 opens
                // ServiceCompletionOrderActivity with request code 4, read-only when isShowEdit is
                // false. A click on any other page does nothing.
                switch (pos) {
                    case 0:
                        if (infoObj != null) {
                            Intent intent = new Intent(WarrantyDetailsMainActivity.this, EditServiceOrderActivity.class);
                            intent.putExtra("OrderInfoObj", infoObj);
                            startActivityForResult(intent, 1);
                        }
                        break;
                    case 3:
                        Intent completionIntent = new Intent(WarrantyDetailsMainActivity.this, ServiceCompletionOrderActivity.class);
                        completionIntent.putExtra("ServiceCompletionOrderObj", completionSingleFragment.getProjectListObj());
                        completionIntent.putExtra("ticket_id", orderObj.getTicket_id());
                        completionIntent.putExtra("tenant_id", orderObj.getTicket_tenant_id());
                        completionIntent.putExtra("isOnlySee", isShowEdit ? false : true);
                        startActivityForResult(completionIntent, 4);
                        break;
                }
            }
        });
        vpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Edit button rule per page: page 0 shows it whenever isShowEdit holds, page 3
                // applies the order-status check below, and every other page hides it. INVISIBLE
                // keeps the button's space in the title bar.
                pos = position;
                switch (position) {
                    case 0:
                        if (isShowEdit) {
                            editButton.setVisibility(View.VISIBLE);
                        } else {
                            editButton.setVisibility(View.INVISIBLE);
                        }
                        editButton.setText("编辑");
                        break;
                    case 3:
                        // At position 3 the button appears only while the order status is outside
                        // NEW, DISPATCHED, CLOSED, COMPLETED and SERVICE_REFUSED, and the user can
                        // edit. It stays hidden until infoObj has been delivered.
                        if (infoObj != null && !infoObj.getStatus().equals("NEW") && !infoObj.getStatus().equals("DISPATCHED") && !infoObj.getStatus().equals("CLOSED") && !infoObj.getStatus().equals("COMPLETED") && !infoObj.getStatus().equals("SERVICE_REFUSED") && isShowEdit) {
                            editButton.setText("编辑");
                            editButton.setVisibility(View.VISIBLE);
                        } else {
                            editButton.setVisibility(View.INVISIBLE);
                        }
                        break;
                    default:
                        editButton.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void isRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    @Override
    public void callBackObjectAction(Object object, String type) {
        // Type "" carries the OrderInfoObj. The button is then shown when isShowEdit holds and the
        // status is not COMPLETED, whatever page is selected, and the title is replaced with the
        // detailed one.
        if (type.equals("")) {
            infoObj = (OrderInfoObj) object;
            if (isShowEdit && !infoObj.getStatus().equals("COMPLETED")) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.INVISIBLE);
            }
            tv_title.setText(infoObj.getTitle());
        }
        switch (type) {
            case "completion":
                // Completion updates change the button only while that page is showing and infoObj
                // has been delivered; the object is then the string "add" or "edit".
                if (pos == 3 && infoObj != null) {
                    if (infoObj.getStatus().equals("NEW") || infoObj.getStatus().equals("DISPATCHED") || infoObj.getStatus().equals("CLOSED") || infoObj.getStatus().equals("COMPLETED") || infoObj.getStatus().equals("SERVICE_REFUSED") || !isShowEdit) {
                        editButton.setVisibility(View.INVISIBLE);
                    } else if (object.equals("add")) {
                        editButton.setText("编辑");
                        editButton.setVisibility(View.VISIBLE);
                    } else if (object.equals("edit")) {
                        editButton.setText("编辑");
                        editButton.setVisibility(View.VISIBLE);
                    } else {
                        editButton.setVisibility(View.INVISIBLE);
                    }
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result marks the order as changed, and the request code picks the page to
        // reload: 1 overview, 3 service list, 4 completion, 5 quotation. Results other than
        // RESULT_OK leave everything untouched.
        if (resultCode == RESULT_OK) {
            isRefresh = true;
            switch (requestCode){
                case 1:
                    if (overviewFragment!=null){
                        overviewFragment.autoRefresh();
                    }
                    break;
                case 3:
                    if (serviceListFragment!=null){
                        serviceListFragment.autoRefresh();
                    }
                    break;
                case 4:
                    if (completionSingleFragment!=null){
                        completionSingleFragment.autoRefresh();
                    }
                    break;
                case 5:
                    if (quotationFragment!=null){
                        quotationFragment.autoRefresh();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The return button routes through here as well, so both ways of leaving run finish and
        // the DynamicBack transition after the default back handling.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view fields; the binder throws if it is unbound twice, and this
        // is its only unbind call in the shown code.
        knife.unbind();
        if (Receiver != null) {
            unregisterReceiver(Receiver);
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).getTitleStr();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
