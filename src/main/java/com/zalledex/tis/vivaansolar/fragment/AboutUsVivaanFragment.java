/*
 * Shows a two-tab screen for rooftop and grid-connected projects, with pages supplied by
 * About_Us_Pager_Adapter. onCreateView inflates the layout, initView finds the pager and tab
 * strip, and initValue adds the tabs, builds the adapter from their count and links the two
 * widgets.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.About_Us_Pager_Adapter;
import com.zalledex.tis.vivaansolar.pojo.AboutUs.About_Us_Response;

public class AboutUsVivaanFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View parent_view;
    private ImageView about_us_back_icon;
    private Toolbar toolbar;
    private Context mContext;
    private String ground_latitude, ground_longitude;
    private About_Us_Response about_us_response;
    private int[] tabIcons = {
            R.drawable.selector_tab1,
            R.drawable.selector_tab2
    };

    private String ground_project_name = "", ground_project_image_url = "", ground_project_redirect_link = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        parent_view = inflater.inflate(R.layout.about_us_fragment_layout, container, false);
        initView();
        initValue();
        return parent_view;
    }


    private void initView() {
        mContext = getActivity();
        viewPager = (ViewPager) parent_view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) parent_view.findViewById(R.id.tabs);
    }

    private void initValue() {

        tabLayout.addTab(tabLayout.newTab().setText("Rooftop"));
        tabLayout.addTab(tabLayout.newTab().setText("Grid Connected"));


        // tabLayout.getTabCount() is 2 here, counted from the two tabs just added, so those addTab
        // calls must come first. The child fragment manager owns the nested page fragments.
        About_Us_Pager_Adapter pagerAdapter = new About_Us_Pager_Adapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);

        // Links the widgets, so choosing a tab turns the pager and swiping the pager selects the
        // matching tab.
        tabLayout.setupWithViewPager(viewPager);
    }


}
