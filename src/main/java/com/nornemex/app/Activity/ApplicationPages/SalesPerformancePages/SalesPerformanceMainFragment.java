/*
 * Shows a search bar above three tabs. Each tab is a child fragment placed in the
 * R.id.refresh_view container, and switching tabs shows one of them and hides the others. A tab
 * click recolours the tab headers and calls tabFragment. A search stores the text in keyWord, and
 * refresh pushes it to every child fragment that exists. The root view is inflated once and
 * cached, so binding, listeners, the first tab and the receiver are set up only on the first
 * onCreateView. onDestroy clears the shared FilterUrl instance, unbinds the views and unregisters
 * the receiver.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.Utils.AMapUtil;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.ToastUtil;
import com.nornemex.app.Tools.View.SearchBarLayout;

public class SalesPerformanceMainFragment extends Fragment {
    /**
     * Cached root view. Because onCreateView returns it when it is non-null, a second call after
     * the view is torn down reuses the same tree and does not bind again.
     */
    private View view;
    private Unbinder butterKnife;

    /**
     * The generated binding class fills this and the fields below. They are null before the first
     * onCreateView.
     */
    @BindView(R.id.search)
    SearchBarLayout search;
    @BindView(R.id.ll_goal_attainment)
    LinearLayout ll_goal_attainment;
    @BindView(R.id.view_target)
    View view_target;
    @BindView(R.id.tv_goal_attainment)
    TextView tv_goal_attainment;
    @BindView(R.id.ll_goods_accounted)
    LinearLayout ll_goods_accounted;
    @BindView(R.id.view_accounted)
    View view_accounted;
    @BindView(R.id.tv_goods_accounted)
    TextView tv_goods_accounted;
    @BindView(R.id.ll_detail_data)
    LinearLayout ll_detail_data;
    @BindView(R.id.view_detail)
    View view_detail;
    @BindView(R.id.tv_detail_data)
    TextView tv_detail_data;

    /**
     * Index of the visible tab, from 0 to 2. The click handlers compare against it so that
     * clicking the current tab does not start a new transaction.
     */
    private int index = 0;//默认下标
    /**
     * An empty string means no keyword. Cancelling the search resets it to empty and pushes that
     * to the child fragments.
     */
    private String   keyWord = ""; //搜索关键字

    /**
     * The three child fragments are null until their tab is first shown or they are found again by
     * tag in tabFragment. refresh and SelectReportAction skip any that are still null.
     */
    public GoalAttainmentFragment goalAttainmentFragment;  //目标达成
    public GoodsAccountedFragment goodsAccountedFragment;  //商品达成
    public DetailDataFragment detailDataFragment;          //细节数据


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if(view==null){
            view = inflater.inflate(R.layout.fragment_sales_performance, container, false);
            // Binding has to come before setListener and tabFragment, because both use the bound
            // views.
            butterKnife = ButterKnife.bind(this, view);
            setListener();
            // index is 0 on first creation, so the goal attainment tab is shown first.
            tabFragment(index);
            setReceiver();
        }
        return view;
    }

    private void setReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // This registration is paired with the unregisterReceiver call in onDestroy.
        getActivity().registerReceiver(Receiver, intentFilter);
    }

    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    };


    private void setListener() {
        search.getEditor().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //执行搜索
                    searchButton();
                    handled = true;
                }
                return handled;
            }
        });
        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
                keyWord = "";
                refresh();
            }
        });

        ll_goal_attainment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header colours are reapplied on every click, but the fragment transaction
                // runs only when the tab actually changes.
                setGoalAttainment();
                if (index !=0) {
                    index = 0;
                    tabFragment(index);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }

            }
        });


        ll_goods_accounted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGoodsAccounted();
                if (index !=1) {
                    index = 1;
                    tabFragment(index);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }

            }
        });

        ll_detail_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDetailData();
                if (index !=2) {
                    index = 2;
                    tabFragment(index);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }

            }
        });

    }

    /**搜索功能**/
    private void searchButton()  {
        //隐藏输入法
        CloseUniversalKey.Close(getActivity());
        // keyWord is overwritten even when the result is empty. A later refresh or
        // SelectReportAction therefore sends an empty keyword.
        keyWord = AMapUtil.checkEditText(search.getEditor());
        // An empty keyword shows a toast and skips refresh, so the child fragments keep their
        // previous keyword.
        if("".equals(keyWord)){
            ToastUtil.show(getActivity(), "请输入搜索关键字");
        }else{
            refresh();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setGoalAttainment() {
        view_target.setBackgroundColor(getResources().getColor(R.color.btn_true_bgcolor));
        tv_goal_attainment.setTextColor(getResources().getColor(R.color.color_font_t));
        view_accounted.setBackgroundColor(getResources().getColor(R.color.color_view));
        tv_goods_accounted.setTextColor(getResources().getColor(R.color.color_view));
        view_detail.setBackgroundColor(getResources().getColor(R.color.color_view));
        tv_detail_data.setTextColor(getResources().getColor(R.color.color_view));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setGoodsAccounted() {
        view_target.setBackgroundColor(getResources().getColor(R.color.color_view));
        tv_goal_attainment.setTextColor(getResources().getColor(R.color.color_view));
        view_accounted.setBackgroundColor(getResources().getColor(R.color.btn_true_bgcolor));
        tv_goods_accounted.setTextColor(getResources().getColor(R.color.color_font_t));
        view_detail.setBackgroundColor(getResources().getColor(R.color.color_view));
        tv_detail_data.setTextColor(getResources().getColor(R.color.color_view));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setDetailData() {
        view_target.setBackgroundColor(getResources().getColor(R.color.color_view));
        tv_goal_attainment.setTextColor(getResources().getColor(R.color.color_view));
        view_accounted.setBackgroundColor(getResources().getColor(R.color.color_view));
        tv_goods_accounted.setTextColor(getResources().getColor(R.color.color_view));
        view_detail.setBackgroundColor(getResources().getColor(R.color.btn_true_bgcolor));
        tv_detail_data.setTextColor(getResources().getColor(R.color.color_font_t));
    }

    /**
     * 加载tab页面
     */
    private void tabFragment(int index) {
        // Switches tabs inside a single transaction. The visible fragment is created and added if
        // needed, the other two are hidden, and then it is shown. For example, the first switch to
        // index 1 creates GoodsAccountedFragment, adds it with tag "MonthStart", hides
        // goalAttainmentFragment and shows the new one.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // The fields are null after the fragment is recreated, but the child manager may already
        // hold restored fragments. Looking them up by tag first stops a second copy from being
        // added.
        if (goalAttainmentFragment == null) {
            goalAttainmentFragment = (GoalAttainmentFragment) fm.findFragmentByTag("GoalAttainment");
        }
        if (goodsAccountedFragment == null) {
            goodsAccountedFragment = (GoodsAccountedFragment) fm.findFragmentByTag("MonthStart");
        }
        if (detailDataFragment == null) {
            detailDataFragment = (DetailDataFragment) fm.findFragmentByTag("CompletedMonth");
        }
        switch (index) {
            case 0:
                if (null == goalAttainmentFragment) {
                    goalAttainmentFragment = new GoalAttainmentFragment();
                }
                // isAdded stops the same instance from being added twice when the user comes back
                // to a tab.
                if (!goalAttainmentFragment.isAdded()) {
                    // The tags also find the fragments restored with this one above. Any other
                    // code that looks these fragments up by tag must use exactly these strings.
                    tx.add(R.id.refresh_view, goalAttainmentFragment, "GoalAttainment");
                }
                if (null != goodsAccountedFragment) {
                    tx.hide(goodsAccountedFragment);
                }
                if (null != detailDataFragment) {
                    tx.hide(detailDataFragment);
                }
                tx.show(goalAttainmentFragment);

                break;
            case 1:
                if (null == goodsAccountedFragment) {
                    goodsAccountedFragment = new GoodsAccountedFragment();
                }
                if (!goodsAccountedFragment.isAdded()) {
                    Bundle bundle = new Bundle();
                    tx.add(R.id.refresh_view, goodsAccountedFragment, "MonthStart");
                }
                if (null != goalAttainmentFragment) {
                    tx.hide(goalAttainmentFragment);
                }
                if (null != detailDataFragment) {
                    tx.hide(detailDataFragment);
                }
                tx.show(goodsAccountedFragment);

                break;
            case 2:
                if (null == detailDataFragment) {
                    detailDataFragment = new DetailDataFragment();
                }
                if (!detailDataFragment.isAdded()) {
                    Bundle bundle = new Bundle();
                    detailDataFragment.setArguments(bundle);
                    tx.add(R.id.refresh_view, detailDataFragment, "CompletedMonth");
                }
                if (null != goalAttainmentFragment) {
                    tx.hide(goalAttainmentFragment);
                }
                if (null != goodsAccountedFragment) {
                    tx.hide(goodsAccountedFragment);
                }
                tx.show(detailDataFragment);

                break;

            // Any other index commits an empty transaction and leaves the visible child unchanged.
            default:
                break;
        }
        // commit schedules the transaction rather than applying it at once, so the child fragments
        // are not attached yet when this method returns.
        tx.commit();
    }

    /**
     * Pushes the current keyword to every child fragment that has been created. A tab that has
     * never been opened receives nothing here.
     */
    public void refresh() {
        if (null != goalAttainmentFragment) {
            goalAttainmentFragment.setKeyWord(keyWord);
        }
        if (null != goodsAccountedFragment) {
            goodsAccountedFragment.setKeyWord(keyWord);
        }
        if (null != detailDataFragment) {
            detailDataFragment.setKeyWord(keyWord);
        }
    }

    /**
     * Only the goal attainment fragment gets the two counts. The other two only have the current
     * keyword pushed again.
     */
    public void SelectReportAction(int selectCount,int pageCount){
        if (null != goalAttainmentFragment) {
            goalAttainmentFragment.SelectReportAction(selectCount,pageCount);
        }
        if (null != goodsAccountedFragment) {
            goodsAccountedFragment.setKeyWord(keyWord);
        }
        if (null != detailDataFragment) {
            detailDataFragment.setKeyWord(keyWord);
        }
    }

    /**
     * 静默刷新
     */
    public void silentRefresh() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result counts only when it is RESULT_OK with request code 1, which reloads the
        // children with the current keyword. Any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    refresh();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // FilterUrl is a shared singleton. Clearing it here drops filter state that other screens
        // may have set.
        FilterUrl.instance().clear();
        if (butterKnife != null) {
            butterKnife.unbind();
        }
        if(Receiver!=null){
            // getActivity is still attached during onDestroy, so unregistering through it matches
            // the registration made in setReceiver.
            getActivity().unregisterReceiver(Receiver);
        }
    }



}
