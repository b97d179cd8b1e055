package com.nornemex.app.Tools.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager adapter over a fixed list of fragments, one page each, in list order.
 */
public class myFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> listFragments;

    public myFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> listFragments) {
        super(fm);
        // The list is kept, not copied. getItem is only asked for a page the FragmentManager does
        // not hold yet, so later changes to the list may not reach pages already created.
        this.listFragments = listFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }
}
