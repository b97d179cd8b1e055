/*
 * Shows the service orders for one store under three tabs: unfinished orders, completed orders and
 * sign-in records. The three lists are child fragments placed in the refresh_view container.
 * onCreateView inflates and binds the layout once, fills the store name, wires the click
 * listeners, shows tab 0 and styles its header, and then decides whether the add button may
 * appear. A tab click goes through setComplete, which sets the header colours, addType and
 * add-button visibility, and then through tabFragment, which swaps the visible child. index
 * remembers the current tab. A successful add-order result sets isBackRefresh, so the return
 * button then hands RESULT_OK to the host activity.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceStoreListObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.CallBackNumString;

/*
服务单列表界面；1.未完成；2.已完成；3.签到
 */
@SuppressLint("ValidFragment")
public class OrderListMainFragment extends Fragment implements CallBackNumString, CallBackApiAnyObjDelegate {
    /**
     * Bound by ButterKnife in onCreateView and set back to null when onDestroy unbinds, so these
     * fields are only usable while the view exists.
     */
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.tv_storeName)
    AutoSizeTextView storeName;
    @BindView(R.id.addButton)
    ImageView addButton;


    @BindView(R.id.not_complete)
    LinearLayout not_complete;
    @BindView(R.id.not_complete_count)
    TextView notCompleteCount;
    @BindView(R.id.not_complete_title)
    TextView notCompleteTitle;
    @BindView(R.id.ll_completed)
    LinearLayout ll_completed;
    /**
     * These belong to the completed tab: setComplete(1) highlights them, and callBackStringAction
     * writes its second number into overdueCount.
     */
    @BindView(R.id.overdue_count)
    TextView overdueCount;
    @BindView(R.id.overdue_title)
    TextView overdueTitle;
    @BindView(R.id.iv_checkin)
    ImageView iv_checkin;
    @BindView(R.id.ll_signIn)
    LinearLayout ll_signIn;

    /**
     * Title of the sign-in tab; only setComplete(2) gives it the highlight colour.
     */
    @BindView(R.id.current_month_title)
    TextView chickinTitle;
    /**
     * Each child is created on the first visit to its tab and then kept, so moving between tabs
     * hides and shows existing instances and keeps their state.
     */
    private UnfinishedOrderListFragment unfinishedFragment;
    private CompletedOrderListFragment completedFragment;
    private SignListFragment signFragment;

    /**
     * Cached so that a second onCreateView call returns the same hierarchy without inflating and
     * binding again.
     */
    private View view;
    private Unbinder butterKnife;
    /**
     * Current tab: 0 unfinished, 1 completed, 2 sign-in. The click listeners compare against it so
     * that tapping the selected tab does not run tabFragment again.
     */
    private int index = 0;
    /**
     * Read by the add-button listener, where only "ORDER" opens a screen; setComplete sets it to
     * "ORDER" for tabs 0 and 1 and to "SIGN" for tab 2.
     */
    private String addType = "ORDER";
    /**
     * Set once an added order comes back with RESULT_OK; from then on the return button reports
     * RESULT_OK to the host activity.
     */
    private boolean isBackRefresh = false;
    private ServiceStoreListObj storeObj;
    private String accountNameStr;
    /**
     * Computed once by setAddButtonView and reapplied by setComplete for tabs 0 and 1; tab 2 hides
     * the button whatever its value.
     */
    private boolean isShowAdd;

    /**
     * The store and account name reach the fragment only through this constructor, not through an
     * arguments Bundle; storeObj is later handed to every child list and to
     * AddServiceOrderActivity.
     */
    @SuppressLint("ValidFragment")
    public OrderListMainFragment(ServiceStoreListObj storeObj, String accountNameStr) {
        this.storeObj = storeObj;
        this.accountNameStr = accountNameStr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Guard that keeps inflation, binding and listener setup to one run for each fragment
        // instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_main, container, false);
            butterKnife = ButterKnife.bind(this, view);

            initData();
            setListener();
            tabFragment(index);
            // setComplete(0) reads isShowAdd while it is still false and hides the button, so
            // setAddButtonView must run after it to leave the visibility it chooses.
            setComplete(0);
            setAddButtonView();
        }
        return view;
    }

    /**
     * Users whose reference_obj is "CLERK" see the add button only when their active clerk record
     * for this tenant and user has manager "T"; every other user sees it. Example: a clerk with
     * manager "F" gets INVISIBLE.
     */
    private void setAddButtonView() {
        CurrentUser meObj = CodeManager.userOBJ(getActivity());
        boolean isClerk = meObj.reference_obj.equals("CLERK");
        if (isClerk) {
            rms_store_clerk clerkObj = new rms_store_clerk();
            clerkObj.status = "ACTIVE";
            clerkObj.tenant_id = meObj.tenant_id;
            clerkObj.user_id = meObj.user_id;
            // The template's status, tenant_id and user_id are the lookup parameters; the returned
            // record replaces the template.
            clerkObj = new rms_store_clerkManager().getEntityByParameter(getActivity(), clerkObj);
            if (clerkObj.manager.equals("T")) {
                isShowAdd = true;
            } else {
                isShowAdd = false;
            }
        } else {
            isShowAdd = true;
        }
        if (isShowAdd) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the header keeps its layout space.
            addButton.setVisibility(View.INVISIBLE);
        }
    }


    private void initData() {
        rl_return.setVisibility(View.VISIBLE);
        storeName.setVisibility(View.VISIBLE);
        storeName.setText(storeObj.getStore_name());

    }

    private void setListener() {

        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before onBackPressed so that the host activity finishes with
                // RESULT_OK.
                if (isBackRefresh)
                    getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            }
        });


        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                switch (addType) {
                    case "ORDER":
                        intent = new Intent(getActivity(), AddServiceOrderActivity.class);
                        intent.putExtra("StoreObj", storeObj);
                        // Request code 1 is what onActivityResult matches to refresh the
                        // unfinished list.
                        startActivityForResult(intent, 1);
                        break;
                    case "SIGNIN":
                        break;
                    case "REPORT":
                        break;
                    default:
                        break;
                }
            }
        });
        not_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header style is reapplied on every tap; the child swap and the delayed
                // refresh happen only when the tab changes.
                setComplete(0);
                if (index != 0) {
                    index = 0;
                    tabFragment(index);
                    // After 100 ms, on the thread that created the Handler, the return button and
                    // store name are made visible again and the name text is reset.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initData();
                        }
                    }, 100);
                }
            }
        });
        ll_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setComplete(1);
                if (index != 1) {
                    index = 1;
                    tabFragment(index);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initData();
                        }
                    }, 100);
                }
            }
        });
        ll_signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setComplete(2);
                if (index != 2) {
                    index = 2;
                    tabFragment(index);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initData();
                        }
                    }, 100);
                }
            }
        });

    }

    /**
     * Refreshes whichever order list is currently shown. The sign-in list is never refreshed here,
     * and nothing happens if neither order list has been added yet.
     */
    public void silentRefresh(){
        if(unfinishedFragment!= null && !unfinishedFragment.isHidden()){
            unfinishedFragment.silentRefresh();
        }else if(completedFragment != null&&  !completedFragment.isHidden()){
            completedFragment.silentRefresh();
        }
    }
    /*
    * fragment切换*/
    private void tabFragment(int index) {
        // Each call builds one transaction: it adds the target child to refresh_view under its tag
        // on first use, hides the other children that exist, and shows the target.
        android.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                if (unfinishedFragment == null)
                    unfinishedFragment = new UnfinishedOrderListFragment();
                if (!unfinishedFragment.isAdded()) {
                    // The child receives this fragment and the store before it is added, so both
                    // are set before it starts its lifecycle.
                    unfinishedFragment.setInstance(this, storeObj);
                    fragmentTransaction.add(R.id.refresh_view, unfinishedFragment, "unfinish");
                }
                if (completedFragment != null)
                    fragmentTransaction.hide(completedFragment);
                if (signFragment != null)
                    fragmentTransaction.hide(signFragment);
                fragmentTransaction.show(unfinishedFragment);
                break;
            case 1:
                if (completedFragment == null)
                    completedFragment = new CompletedOrderListFragment();
                if (!completedFragment.isAdded()) {
                    completedFragment.setInstance(this, storeObj);
                    fragmentTransaction.add(R.id.refresh_view, completedFragment, "complete");
                }
                if (unfinishedFragment != null)
                    fragmentTransaction.hide(unfinishedFragment);
                if (signFragment != null)
                    fragmentTransaction.hide(signFragment);

                fragmentTransaction.show(completedFragment);
                break;
            case 2:
                if (signFragment == null)
                    signFragment = new SignListFragment();
                if (!signFragment.isAdded()) {
                    // The sign-in list receives only the store and no callback.
                    signFragment.setInstance(storeObj);
                    fragmentTransaction.add(R.id.refresh_view, signFragment, "sign");
                }
                if (unfinishedFragment != null)
                    fragmentTransaction.hide(unfinishedFragment);
                if (completedFragment != null)
                    fragmentTransaction.hide(completedFragment);

                fragmentTransaction.show(signFragment);
                break;
            default:
                break;

        }

        // commit only schedules the transaction, so the swap happens on a later pass of the main
        // thread.
        fragmentTransaction.commit();
    }


    /**
     * Gives the selected tab's texts the btn_true_bgcolor colour and the others color_back.
     * Example: i = 1 highlights overdueTitle and overdueCount, and uses the plain checkin icon.
     */
    private void setComplete(int i) {
        switch (i) {
            case 0:
                notCompleteCount.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
                notCompleteTitle.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
                overdueTitle.setTextColor(getResources().getColor(R.color.color_back));
                overdueCount.setTextColor(getResources().getColor(R.color.color_back));
                chickinTitle.setTextColor(getResources().getColor(R.color.color_back));
                iv_checkin.setImageResource(R.drawable.checkin);
                if (isShowAdd) {
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.INVISIBLE);
                }
                addType = "ORDER";
                break;
            case 1:
                notCompleteCount.setTextColor(getResources().getColor(R.color.color_back));
                notCompleteTitle.setTextColor(getResources().getColor(R.color.color_back));
                overdueTitle.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
                overdueCount.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
                chickinTitle.setTextColor(getResources().getColor(R.color.color_back));
                iv_checkin.setImageResource(R.drawable.checkin);
                if (isShowAdd) {
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.INVISIBLE);
                }
                addType = "ORDER";
                break;
            case 2:
                notCompleteCount.setTextColor(getResources().getColor(R.color.color_back));
                notCompleteTitle.setTextColor(getResources().getColor(R.color.color_back));
                overdueTitle.setTextColor(getResources().getColor(R.color.color_back));
                overdueCount.setTextColor(getResources().getColor(R.color.color_back));
                chickinTitle.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
                iv_checkin.setImageResource(R.drawable.checkin_hl);
                // "SIGN" matches no case in the add listener, so a click there would do nothing
                // even if the button were visible.
                addType = "SIGN";
                addButton.setVisibility(View.INVISIBLE);
                break;
        }
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * num1 fills the unfinished tab's count and num2 fills the completed tab's count, both as
     * given with no formatting.
     */
    @Override
    public void callBackStringAction(String num1, String num2) {
        notCompleteCount.setText(num1);
        overdueCount.setText(num2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 1 (add order) has an effect; any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    isBackRefresh = true;
                    // Reloads the unfinished list so the new order appears, and marks the host
                    // activity for a refresh on return.
                    unfinishedFragment.silentRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (result) {
            switch (type) {
                case "getLinkTenantsList":
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView ever bound its views.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }

    /**
     * Finishes the host activity and plays the back transition through JumpAnimation.DynamicBack.
     */
    public void onBackPressed() {
        getActivity().finish();
        JumpAnimation.DynamicBack(getActivity());
    }
}
