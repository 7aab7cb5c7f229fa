/*
 * Pager for the two portfolio map pages. getItem builds a new fragment for each position it is
 * asked for. The page count is whatever tabCount the caller passes in.
 */
package com.zalledex.tis.vivaansolar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalledex.tis.vivaansolar.fragment.About_Us_Ground_Fragment;
import com.zalledex.tis.vivaansolar.fragment.About_Us_Rooftop_Fragment;

/**
 * The company portfolio's two map pages: rooftop projects, then grid connected ones.
 */
public class About_Us_Pager_Adapter extends FragmentStatePagerAdapter {

    private int tabCount;
    /**
     * In the same order as getItem's cases, so index 0 titles the rooftop page and index 1 the
     * grid connected page.
     */
    private String[] tabtitles = {"Rooftop", "Grid Connected"};

    public About_Us_Pager_Adapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the rooftop map and position 1 the ground-mounted one. Any other position
        // gives null.
        switch (position) {
            case 0: return new About_Us_Rooftop_Fragment();
            case 1: return new About_Us_Ground_Fragment();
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
