/*
 * Supplies hour, day, month and year graph pages for one portfolio project to a ViewPager, handing
 * the project object to each fragment it creates. getCount returns the tab count passed to either
 * constructor, and getPageTitle reads the title at the same position from tabtitles.
 */
package com.zalledex.tis.vivaansolar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalledex.tis.vivaansolar.fragment.Portfolio_Graph_Day;
import com.zalledex.tis.vivaansolar.fragment.Portfolio_Graph_Hours_Fragment;
import com.zalledex.tis.vivaansolar.fragment.Portfolio_Graph_Month_Fragment;
import com.zalledex.tis.vivaansolar.fragment.Portfolio_Graph_Year_Fragment;
import com.zalledex.tis.vivaansolar.pojo.MyPortfolio.MyPortfolioResponse;

public class Portfolio_Graph_Pager_Adapter extends FragmentStatePagerAdapter {

    /**
     * The initial 4 is replaced by the value passed to either constructor.
     */
    private int tabcount=4;
    private MyPortfolioResponse.DataAttr.ProjectsList projectObject;
    private String[] tabtitles={"Hours","Days","Months","Years"};

    /**
     * Leaves projectObject null, so the fragments built by getItem receive null.
     */
    public Portfolio_Graph_Pager_Adapter(FragmentManager fm, int tabcount){
        super(fm);
        this.tabcount=tabcount;
    }

    public Portfolio_Graph_Pager_Adapter(FragmentManager fm, int tabcount,MyPortfolioResponse.DataAttr.ProjectsList projectObject){
        super(fm);
        this.tabcount=tabcount;
        this.projectObject=projectObject;

    }



    @Override
    public Fragment getItem(int position) {
        // Called again for a page whose fragment the state adapter has discarded, so each call
        // wraps the same project object in a new fragment.
        switch (position){
            case 0: return new Portfolio_Graph_Hours_Fragment(this.projectObject);
            case 1: return new Portfolio_Graph_Day(this.projectObject);
            case 2: return new Portfolio_Graph_Month_Fragment(this.projectObject);
            case 3: return new Portfolio_Graph_Year_Fragment(this.projectObject);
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
