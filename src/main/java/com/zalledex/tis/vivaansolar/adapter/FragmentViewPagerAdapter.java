/*
 * A general pager over fragments and titles supplied by the caller. The page count is the size of
 * the fragment list, so titles needs at least that many entries. getItem returns the fragment
 * already held in the list rather than building a new one.
 */
package com.zalledex.tis.vivaansolar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages taken from a list of fragments, each titled by the string at the same index.
 */
public class FragmentViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    /**
     * Runs in parallel with fragments: titles.get(i) is the tab title of fragments.get(i).
     */
    private List<String> titles;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
