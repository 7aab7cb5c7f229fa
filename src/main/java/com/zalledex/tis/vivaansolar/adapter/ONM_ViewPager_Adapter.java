package com.zalledex.tis.vivaansolar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The same pager as FragmentViewPagerAdapter, under the name its callers use.
 */
public class ONM_ViewPager_Adapter extends FragmentViewPagerAdapter {

    public ONM_ViewPager_Adapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // All behaviour comes from FragmentViewPagerAdapter, so changes there apply here too.
        super(fm, fragments, titles);
    }
}
