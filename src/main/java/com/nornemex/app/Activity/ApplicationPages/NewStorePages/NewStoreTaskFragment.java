/*
 * Drives a four-tab task screen whose children are swapped inside R.id.fragment_logbook, with each
 * tab showing a count label and a title. lazyLoad binds the views, attaches the click handlers and
 * then calls setThread, which styles and shows the tab for index. setInit both colours the labels
 * and updates index, so every tab change goes through it before tabFragment. The count labels are
 * static so that the static setListCount can fill them from a TaskListCountObj. Those labels are
 * assigned only in setView, which makes setListCount depend on a prior load.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.TaskListCountObj;
import com.nornemex.app.R;

public class NewStoreTaskFragment extends LazyLoadFragment {

    /**
     * The four tab children start as null. tabFragment fills them either by tag lookup in the
     * child manager or by creating a new instance.
     */
    private TaskOngoingFragment ongoingFragment;
    private TaskMonthStartFragment monthStartFragment;
    private TaskCompletedMonthFragment completedMonthFragment;
    private TaskCancelledFragment cancelledFragment;
    /**
     * These count labels are static, so they are shared by every instance of this fragment. The
     * instance that most recently ran setView owns them, and they stay null until one instance
     * does.
     */
    private static TextView tv_ongoingNum, tv_monthStartNum, tv_completedMonthNum, tv_cancelledNum;
    /**
     * Valid values are 0 for ongoing, 1 for month start, 2 for completed month and 3 for
     * cancelled. Only setInit writes this field after construction.
     */
    private int index = 0;      //tab位置

    private LinearLayout ll_ongoing, ll_monthStart, ll_completedMonth, ll_cancelled;
    private TextView tv_ongoing, tv_monthStart, tv_completedMonth, tv_cancelled;

    public NewStoreTaskFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored; the fragment is returned without an arguments Bundle.
     */
    public static NewStoreTaskFragment newInstance(String param1, String param2) {
        return new NewStoreTaskFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_new_store_task;
    }

    /**
     * Does anything only when the inherited isInit flag is set. setView must run before the
     * listeners and setThread, because they dereference the bound views. setThread runs last so
     * the first tab appears already styled.
     */
    @Override
    protected void lazyLoad() {
        if (isInit) {
            setView();
            setTabChangedListener();
            setListener();
            getData();

            setThread();
        }
    }

    /**
     * Binds the four tab rows, their count labels and their title labels from the inherited root
     * view. Assigning the static count labels here is what makes setListCount usable.
     */
    private void setView() {
        ll_ongoing = (LinearLayout) view.findViewById(R.id.ll_ongoing);
        tv_ongoingNum = (TextView) view.findViewById(R.id.tv_ongoingNum);
        tv_ongoing = (TextView) view.findViewById(R.id.tv_ongoing);
        ll_monthStart = (LinearLayout) view.findViewById(R.id.ll_monthStart);
        tv_monthStartNum = (TextView) view.findViewById(R.id.tv_monthStartNum);
        tv_monthStart = (TextView) view.findViewById(R.id.tv_monthStart);
        ll_completedMonth = (LinearLayout) view.findViewById(R.id.ll_completedMonth);
        tv_completedMonthNum = (TextView) view.findViewById(R.id.tv_completedMonthNum);
        tv_completedMonth = (TextView) view.findViewById(R.id.tv_completedMonth);
        ll_cancelled = (LinearLayout) view.findViewById(R.id.ll_cancelled);
        tv_cancelledNum = (TextView) view.findViewById(R.id.tv_cancelledNum);
        tv_cancelled = (TextView) view.findViewById(R.id.tv_cancelled);
    }

    /**
     * Each handler calls setInit with its tab number, which updates this.index, and then passes
     * that field to tabFragment. For example, tapping month start runs setInit(1), so index
     * becomes 1 and tabFragment(1) runs. Unlike the project screen, tapping the current tab still
     * runs a full transaction.
     */
    private void setTabChangedListener ( ) {
        ll_ongoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setInit(0);
                tabFragment(index);
            }
        });

        ll_monthStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setInit(1);
                tabFragment(index);
            }
        });

        ll_completedMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setInit(2);
                tabFragment(index);
            }
        });

        ll_cancelled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setInit(3);
                tabFragment(index);
            }
        });
    }

    private void setListener () {

    }

    private void getData () {
    }


    /**
     * Applies the styling for the current index and shows its child. On the first load index is 0,
     * so the ongoing tab is selected.
     */
    private void setThread () {
        setInit(index);
        tabFragment(index);
    }

    /**
     * Colours the count and title labels of the chosen tab with btn_true_bgcolor and all the
     * others with color_determine_t, then stores the choice in this.index. A value outside 0 to 3
     * matches no case, so the colours and index are left unchanged.
     */
    @TargetApi(23)
    private void setInit(int index) {
        switch (index) {
            case 0:
                tv_ongoingNum.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
                tv_ongoing.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));

                tv_monthStartNum.setTextColor(getResources().getColor(R.color.color_determine_t));
                tv_monthStart.setTextColor(getResources().getColor(R.color.color_determine_t));

                tv_completedMonthNum.setTextColor(getResources().getColor(R.color.color_determine_t));
                tv_completedMonth.setTextColor(getResources().getColor(R.color.color_determine_t));

                tv_cancelledNum.setTextColor(getResources().getColor(R.color.color_determine_t));
                tv_cancelled.setTextColor(getResources().getColor(R.color.color_determine_t));

                this.index = 0;
                break;
            case 1:
                tv_ongoingNum.setTextColor(getResources().getColor(R.color.color_determine_t));
                tv_ongoing.setTextColor(getResources().getColor(R.color.color_determine_t));

                tv_monthStartNum.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
                tv_monthStart.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));

                tv_completedMonthNum.setTextColor(getResources().getColor(R.color.color_determine_t));
                tv_completedMonth.setTextColor(getResources().getColor(R.color.color_determine_t));

                tv_cancelledNum.setTextColor(getResources().getColor(R.color.color_determine_t));
                tv_cancelled.setTextColor(getResources().getColor(R.color.color_determine_t));

                this.index = 1;
                break;
            case 2:
                tv_ongoingNum.setTextColor(getResources().getColor(R.color.color_determine_t));
                tv_ongoing.setTextColor(getResources().getColor(R.color.color_determine_t));

                tv_monthStartNum.setTextColor(getResources().getColor(R.color.color_determine_t));
                tv_monthStart.setTextColor(getResources().getColor(R.color.color_determine_t));

                tv_completedMonthNum.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
                tv_completedMonth.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));

                tv_cancelledNum.setTextColor(getResources().getColor(R.color.color_determine_t));
                tv_cancelled.setTextColor(getResources().getColor(R.color.color_determine_t));

                this.index = 2;
                break;
            case 3:
                tv_ongoingNum.setTextColor(getResources().getColor(R.color.color_determine_t));
                tv_ongoing.setTextColor(getResources().getColor(R.color.color_determine_t));

                tv_monthStartNum.setTextColor(getResources().getColor(R.color.color_determine_t));
                tv_monthStart.setTextColor(getResources().getColor(R.color.color_determine_t));

                tv_completedMonthNum.setTextColor(getResources().getColor(R.color.color_determine_t));
                tv_completedMonth.setTextColor(getResources().getColor(R.color.color_determine_t));

                tv_cancelledNum.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
                tv_cancelled.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));

                this.index = 3;
                break;
        }
    }

    /**
     * Builds one transaction that adds the target child if it is not yet added, hides every other
     * child that exists, and shows the target. An index outside 0 to 3 commits an empty
     * transaction.
     */
    private void tabFragment(int index) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Children already in the child manager are recovered by tag first, so a restored fragment
        // is reused rather than added a second time under the same tag.
        if (ongoingFragment == null) {
            ongoingFragment = (TaskOngoingFragment) getChildFragmentManager().findFragmentByTag("ongoing");
        }
        if (monthStartFragment == null) {
            monthStartFragment = (TaskMonthStartFragment) getChildFragmentManager().findFragmentByTag("MonthStart");
        }
        if (completedMonthFragment == null) {
            completedMonthFragment = (TaskCompletedMonthFragment) getChildFragmentManager().findFragmentByTag("CompletedMonth");
        }
        if (cancelledFragment == null) {
            cancelledFragment = (TaskCancelledFragment) getChildFragmentManager().findFragmentByTag("Cancelled");
        }
        switch (index){
            case 0:
                if (ongoingFragment == null) {
                    ongoingFragment = new TaskOngoingFragment();
                }
                // A child is added once; later visits to the tab only hide the others and show it.
                if (!ongoingFragment.isAdded()) {
                    Bundle bundle = new Bundle();
                    ongoingFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fragment_logbook, ongoingFragment, "ongoing");
                }
                if (monthStartFragment != null) {
                    fragmentTransaction.hide(monthStartFragment);
                }
                if (completedMonthFragment != null) {
                    fragmentTransaction.hide(completedMonthFragment);
                }
                if (cancelledFragment != null) {
                    fragmentTransaction.hide(cancelledFragment);
                }

                fragmentTransaction.show(ongoingFragment);
                break;
            case 1:
                if (monthStartFragment == null) {
                    monthStartFragment = new TaskMonthStartFragment();
                }
                if (!monthStartFragment.isAdded()) {
                    Bundle bundle = new Bundle();
                    monthStartFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fragment_logbook, monthStartFragment, "MonthStart");
                }
                if (ongoingFragment != null) {
                    fragmentTransaction.hide(ongoingFragment);
                }
                if (completedMonthFragment != null) {
                    fragmentTransaction.hide(completedMonthFragment);
                }
                if (cancelledFragment != null) {
                    fragmentTransaction.hide(cancelledFragment);
                }
                fragmentTransaction.show(monthStartFragment);
                break;
            case 2:
                if (completedMonthFragment == null) {
                    completedMonthFragment = new TaskCompletedMonthFragment();
                }
                if (!completedMonthFragment.isAdded()) {
                    Bundle bundle = new Bundle();
                    completedMonthFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fragment_logbook, completedMonthFragment, "CompletedMonth");
                }
                if (ongoingFragment != null) {
                    fragmentTransaction.hide(ongoingFragment);
                }
                if (monthStartFragment != null) {
                    fragmentTransaction.hide(monthStartFragment);
                }
                if (cancelledFragment != null) {
                    fragmentTransaction.hide(cancelledFragment);
                }
                fragmentTransaction.show(completedMonthFragment);
                break;
            case 3:
                if (cancelledFragment == null) {
                    cancelledFragment = new TaskCancelledFragment();
                }
                if (!cancelledFragment.isAdded()) {
                    Bundle bundle = new Bundle();
                    cancelledFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fragment_logbook, cancelledFragment, "Cancelled");
                }
                if (ongoingFragment != null) {
                    fragmentTransaction.hide(ongoingFragment);
                }
                if (monthStartFragment != null) {
                    fragmentTransaction.hide(monthStartFragment);
                }
                if (completedMonthFragment != null) {
                    fragmentTransaction.hide(completedMonthFragment);
                }
                fragmentTransaction.show(cancelledFragment);
                break;
        }
        // commit() schedules the transaction asynchronously on the main thread rather than
        // applying it immediately.
        fragmentTransaction.commit();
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
     * Writes the four counts into the shared static labels of whichever instance last ran setView.
     * This requires that setView has already run on some instance, because otherwise the labels
     * are null.
     */
    public static void setListCount(TaskListCountObj countObj) {
        tv_ongoingNum.setText(countObj.getWipCount());
        tv_monthStartNum.setText(countObj.getAwaitCount());
        tv_completedMonthNum.setText(countObj.getDoneCount());
        tv_cancelledNum.setText(countObj.getCanceledCount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
