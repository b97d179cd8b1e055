package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the fragments that load their data only when shown: the subclass names its layout in
 * setContentView(); lazyLoad() runs once the view exists and the page is visible to the user
 * (a ViewPager page becoming current, or a fragment shown directly), stopLoad() when a loaded
 * page is no longer visible.
 */
public abstract class LazyLoadFragment extends Fragment {

    /** The fragment's inflated layout. */
    protected View view;

    /** True once the view is made (onCreateView), false again after onDestroyView. */
    protected boolean isInit = false;

    /** True while lazyLoad has run for the current visibility. */
    private boolean isLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(setContentView(), container, false);
        isInit = true;
        // The visibility hint can arrive before the view exists, so the check is repeated once the
        // view is made.
        isCanLoadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Nothing is loaded or stopped before the view exists.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            // isLoaded keeps lazyLoad from running again while the page stays visible.
            if (!isLoaded) {
                isLoaded = true;
                lazyLoad();
            }
        } else if (isLoaded) {
            isLoaded = false;
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset so a recreated view loads its data again.
        isInit = false;
        isLoaded = false;
    }

    protected View findViewById(int id) {
        // Returns null before onCreateView or when the view is not yet set.
        return view == null ? null : view.findViewById(id);
    }

    /** The layout id of the fragment. */
    protected abstract int setContentView();

    /** Loads the page's data; runs when the view exists and the page is visible. */
    protected abstract void lazyLoad();

    /** Called when a loaded page is hidden again. */
    protected void stopLoad() {
    }
}
