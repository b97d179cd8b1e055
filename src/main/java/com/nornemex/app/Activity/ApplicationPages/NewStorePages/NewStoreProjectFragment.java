/*
 * Hosts a three-tab screen that swaps child fragments inside R.id.fragment_project and forwards
 * search text to whichever child is visible. When lazyLoad runs, setView binds the tab views,
 * setListener attaches the search and tab handlers, and tabFragment shows the child for index. A
 * tab click restyles the tabs, switches children with tabFragment, then replays searchStr through
 * initData after a short delay. Children are created or recovered by tag once and afterwards only
 * hidden or shown, so an added child stays in the child manager between switches.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.R;
import com.nornemex.app.Tools.View.SearchBarLayout;

public class NewStoreProjectFragment extends LazyLoadFragment {

    private String status = "WIP";

    /**
     * The three tab children start as null. tabFragment fills them either from the child
     * FragmentManager by tag or with a new instance, the first time their tab is shown.
     */
    private NotOpenedFragment notOpenedFragment;
    private OpenedFragment openedFragment;
    private ClosedFragment closedFragment;

    /**
     * Valid values are 0 for the not-opened tab, 1 for opened and 2 for closed. The click handlers
     * compare against it so that tapping the current tab does not switch or reload.
     */
    private int index = 0;      //tab位置
    private SearchBarLayout search;
    private LinearLayout ll_notOpened, ll_opened, ll_closed;
    private ImageView iv_notOpened, iv_opened, iv_closed;
    private TextView tv_notOpened, tv_opened, tv_closed;


    private OnFragmentInteractionListener mListener;

    /**
     * Holds the current search text, or "" when the filter is cleared. A tab switch replays it so
     * the newly shown child gets the same filter.
     */
    private String searchStr = "";

    public NewStoreProjectFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment whose arguments are an empty Bundle; neither String parameter is placed
     * in it.
     */
    public static NewStoreProjectFragment newInstance(String param1, String param2) {
        NewStoreProjectFragment fragment = new NewStoreProjectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_new_store_project;
    }

    /**
     * Does anything only when the inherited isInit flag is set. Views must be bound before
     * setListener, because the listeners dereference the bound views. tabFragment comes last and
     * shows the child for the current index, which is 0 on the first load.
     */
    @Override
    protected void lazyLoad() {
        if (isInit) {
            setView(view);

            initGridView();
            setListener();
            getBroadcast();

            tabFragment(index);
        }
    }

    /**
     * Looks up the search bar and the layout, icon and label of each tab in the root view passed
     * in. Every later method relies on these references being non-null.
     */
    private void setView(View view) {
        search = (SearchBarLayout) view.findViewById(R.id.search);
        ll_notOpened = (LinearLayout) view.findViewById(R.id.ll_notOpened);
        iv_notOpened = (ImageView) view.findViewById(R.id.iv_notOpened);
        tv_notOpened = (TextView) view.findViewById(R.id.tv_notOpened);
        ll_opened = (LinearLayout) view.findViewById(R.id.ll_opened);
        iv_opened = (ImageView) view.findViewById(R.id.iv_opened);
        tv_opened = (TextView) view.findViewById(R.id.tv_opened);
        ll_closed = (LinearLayout) view.findViewById(R.id.ll_closed);
        iv_closed = (ImageView) view.findViewById(R.id.iv_closed);
        tv_closed = (TextView) view.findViewById(R.id.tv_closed);
    }

    private void initGridView() {

    }

    private void setListener() {
        // Each edit to the search field immediately re-filters the visible child; there is no
        // debounce.
        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is sent to the child as null, meaning no filter, and searchStr is
                // reset to "". Any other text is stored in searchStr and sent as is, so typing
                // "ab" results in searchData("ab").
                if (String.valueOf(s) == null || String.valueOf(s).equals("")) {
                    searchStr = "";
                    initData(null);
                } else {
                    searchStr = String.valueOf(s);
                    initData(searchStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Cancelling the search bar clears the filter in the visible child and resets searchStr,
        // so a later tab switch replays no filter.
        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
                initData(null);
                searchStr = "";
            }
        });

        // The tab styling is reapplied on every tap. The child switch and data reload happen only
        // when the tapped tab differs from index.
        ll_notOpened.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNotOpened();
                if (index != 0) {
                    index = 0;
                    tabFragment(index);
                    // commit() only schedules the transaction. The 100 ms delay lets the show/hide
                    // run before initData checks isHidden() to find the newly shown child; without
                    // it the previous child could receive the search.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initData(searchStr);
                        }
                    }, 100);
                }
            }
        });

        ll_opened.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setOpened();
                if (index != 1) {
                    index = 1;
                    tabFragment(index);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initData(searchStr);
                        }
                    }, 100);
                }
            }
        });

        ll_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setClosed();
                if (index != 2) {
                    index = 2;
                    tabFragment(index);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initData(searchStr);
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * Marks the not-opened tab as selected with an orange icon and btn_true_bgcolor text, and sets
     * the other two tabs to gray icons and color_back text. setOpened and setClosed follow the
     * same pattern, and each of the three methods sets all six views so that only one tab looks
     * selected.
     */
    @TargetApi(23)
    private void setNotOpened() {
        iv_notOpened.setImageResource(R.drawable.star_empty_orange);
        tv_notOpened.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
        iv_opened.setImageResource(R.drawable.star_full_gray);
        tv_opened.setTextColor(getResources().getColor(R.color.color_back));
        iv_closed.setImageResource(R.drawable.close_gray);
        tv_closed.setTextColor(getResources().getColor(R.color.color_back));
    }

    @TargetApi(23)
    private void setOpened() {
        iv_notOpened.setImageResource(R.drawable.star_empty_gray);
        tv_notOpened.setTextColor(getResources().getColor(R.color.color_back));
        iv_opened.setImageResource(R.drawable.star_full_orange);
        tv_opened.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
        iv_closed.setImageResource(R.drawable.close_gray);
        tv_closed.setTextColor(getResources().getColor(R.color.color_back));
    }

    @TargetApi(23)
    private void setClosed() {
        iv_notOpened.setImageResource(R.drawable.star_empty_gray);
        tv_notOpened.setTextColor(getResources().getColor(R.color.color_back));
        iv_opened.setImageResource(R.drawable.star_full_gray);
        tv_opened.setTextColor(getResources().getColor(R.color.color_back));
        iv_closed.setImageResource(R.drawable.close_orange);
        tv_closed.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
    }

    private void getBroadcast() {
    }


    /**
     * Sends the filter to the first child that exists and is not hidden, checked in tab order. If
     * all three are null or hidden, nothing is searched.
     */
    private void initData(String searchStr) {
        if (notOpenedFragment != null && !notOpenedFragment.isHidden()) {
            notOpenedFragment.searchData(searchStr);
        } else if (openedFragment != null && !openedFragment.isHidden()) {
            openedFragment.searchData(searchStr);
        } else if (closedFragment != null && !closedFragment.isHidden()) {
            closedFragment.searchData(searchStr);
        }
    }


    /**
     * Builds one transaction that adds the target child if needed, hides the other two if they
     * exist, and shows the target. For example, index 1 with only the not-opened child added
     * creates an OpenedFragment, adds it under tag "MonthStart", hides the not-opened child and
     * shows the opened one.
     */
    private void tabFragment(int index) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Recovering children by tag before creating any means fragments already in the child
        // manager, such as ones restored after recreation, are reused instead of added a second
        // time.
        if (notOpenedFragment == null) {
            notOpenedFragment = (NotOpenedFragment) getChildFragmentManager().findFragmentByTag("NotOpened");
        }
        if (openedFragment == null) {
            openedFragment = (OpenedFragment) getChildFragmentManager().findFragmentByTag("MonthStart");
        }
        if (closedFragment == null) {
            closedFragment = (ClosedFragment) getChildFragmentManager().findFragmentByTag("CompletedMonth");
        }
        switch (index) {
            case 0:
                if (notOpenedFragment == null) {
                    notOpenedFragment = new NotOpenedFragment();
                }
                // A child is added to the container only once; later switches to this tab just
                // show it.
                if (!notOpenedFragment.isAdded()) {
                    Bundle bundle = new Bundle();
                    notOpenedFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fragment_project, notOpenedFragment, "NotOpened");
                }
                if (openedFragment != null) {
                    fragmentTransaction.hide(openedFragment);
                }
                if (closedFragment != null) {
                    fragmentTransaction.hide(closedFragment);
                }
                fragmentTransaction.show(notOpenedFragment);
                break;
            case 1:
                if (openedFragment == null) {
                    openedFragment = new OpenedFragment();
                }
                if (!openedFragment.isAdded()) {
                    Bundle bundle = new Bundle();
                    openedFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fragment_project, openedFragment, "MonthStart");
                }
                if (notOpenedFragment != null) {
                    fragmentTransaction.hide(notOpenedFragment);
                }
                if (closedFragment != null) {
                    fragmentTransaction.hide(closedFragment);
                }
                fragmentTransaction.show(openedFragment);
                break;
            case 2:
                if (closedFragment == null) {
                    closedFragment = new ClosedFragment();
                }
                if (!closedFragment.isAdded()) {
                    Bundle bundle = new Bundle();
                    closedFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fragment_project, closedFragment, "CompletedMonth");
                }
                if (notOpenedFragment != null) {
                    fragmentTransaction.hide(notOpenedFragment);
                }
                if (openedFragment != null) {
                    fragmentTransaction.hide(openedFragment);
                }
                fragmentTransaction.show(closedFragment);
                break;
        }
        // The transaction runs asynchronously after commit, so isHidden() on the children does not
        // reflect it until it has executed.
        fragmentTransaction.commit();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Callback a host can implement to receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
