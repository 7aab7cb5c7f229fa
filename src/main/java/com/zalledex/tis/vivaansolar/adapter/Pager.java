/*
 * Supplies four chart tabs, hour, day, month and year, to a ViewPager. getItem creates a new
 * fragment for a page and getPageTitle titles it from tabtitles by position.
 */
package com.zalledex.tis.vivaansolar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalledex.tis.vivaansolar.fragment.Days;
import com.zalledex.tis.vivaansolar.fragment.Hours;
import com.zalledex.tis.vivaansolar.fragment.Months;
import com.zalledex.tis.vivaansolar.fragment.Years;

public class Pager extends FragmentStatePagerAdapter {

/**
 * Set by the caller and returned by getCount.
 */
int tabCount;

private String tabtitles[]={"Hour","Day","Month","Year"};

    public Pager(FragmentManager fm, int tabCount){
        super(fm);
        this.tabCount=tabCount;

    }


    @Override
    public Fragment getItem(int position) {

        // FragmentStatePagerAdapter may destroy off-screen pages and call this again, so each call
        // builds a fresh instance.
        switch (position){
            case 0: return new Hours();
            case 1: return new Days();
            case 2: return new Months();
            case 3: return new Years();
            default: return null;

        }

    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabtitles[position];
    }
}
