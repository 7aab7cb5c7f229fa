/*
 * Feeds day, month and year tree-planted pages to a ViewPager. getItem builds a new fragment for
 * positions 0 to 2, and getPageTitle takes titles from tabtitles by position.
 */
package com.zalledex.tis.vivaansolar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalledex.tis.vivaansolar.fragment.TreePlanted_Days;
import com.zalledex.tis.vivaansolar.fragment.TreePlanted_Months;
import com.zalledex.tis.vivaansolar.fragment.TreePlanted_Years;

public class TreePlantedPager extends FragmentStatePagerAdapter {

    /**
     * The default of 3 is overwritten by the constructor argument, which getCount returns.
     */
    private int tabcount=3;
    private String[] tabtitles={"Day","Month","Year"};

    public TreePlantedPager(FragmentManager fm, int tabcount){
        super(fm);
        this.tabcount=tabcount;
    }
    @Override
    public Fragment getItem(int position) {
       switch (position){
           case 0: return new TreePlanted_Days();
           case 1: return new TreePlanted_Months();
           case 2: return new TreePlanted_Years();
       }
        return null;
    }

    @Override
    public int getCount() {
        return tabcount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return  tabtitles[position];
    }
}
