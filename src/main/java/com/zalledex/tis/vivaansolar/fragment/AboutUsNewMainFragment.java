/*
 * Builds a two-page swipe screen with a tab strip above it: one page for rooftop projects and one
 * for grid-connected projects. onCreateView inflates the layout, initView finds the tab strip and
 * pager, and initViewValue fills parallel fragment and title lists, hands them to the pager
 * through SupportViewPagerAdapter, and gives each tab a custom view with an icon and a title.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.SupportViewPagerAdapter;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class AboutUsNewMainFragment extends Fragment {

    private View parent_view;
    private Context mContext;
    private TabLayout about_us_main_tabs;
    private ViewPager about_us_viewpager;
    private SessionManager sessionManager;
    private List<Fragment> fragments;
    private int[] tabIcons = {
            R.drawable.selector_tab1,
            R.drawable.selector_tab2
    };

    private List<String> titles;
    private int tab_icons = tabIcons[0];


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        parent_view = inflater.inflate(R.layout.about_us_main_fragment_layout, container, false);

        // initView must run first, because initViewValue uses the context and the views it looks
        // up.
        initView();
        initViewValue();
        initViewEvents();

        return parent_view;
    }

    private void initView() {
        mContext = getActivity();
        sessionManager = new SessionManager(mContext);
        about_us_main_tabs = (TabLayout) parent_view.findViewById(R.id.about_us_main_tabs);
        about_us_viewpager = (ViewPager) parent_view.findViewById(R.id.about_us_viewpager);

    }

    private void initViewValue() {

        sessionManager = new SessionManager(mContext);
        String userId = sessionManager.getKEY_USER_ID();
        boolean status = sessionManager.get_KEY_LOGIN_STATUS();
        System.out.println("Session:-" + status);

        // The two lists are parallel: page i shows fragments.get(i) under titles.get(i), so
        // entries must be added to both in the same order.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        fragments.add(new About_Us_Rooftop_Fragment());
        fragments.add(new About_Us_Ground_Fragment());
        titles.add("Rooftop");
        titles.add("Grid Connected");
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        SupportViewPagerAdapter pagerAdapter = new SupportViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        about_us_viewpager.setAdapter(pagerAdapter);
        // Tabs are created from the adapter here, so this call must come before setupTabIcons,
        // where getTabAt would otherwise find no tabs.
        about_us_main_tabs.setupWithViewPager(about_us_viewpager);
        setupTabIcons();

        // Selecting each tab in setupTabIcons leaves the last one, index 1, selected, so this
        // moves the pager back to the first page.
        about_us_viewpager.setCurrentItem(0);

    }

    private void setupTabIcons() {

        // The bound 2 must not exceed the adapter's page count or the length of titles and
        // tabIcons, or getTabAt or the lookup in getTabView fails.
        for (int i = 0; i < 2; i++) {

            about_us_main_tabs.getTabAt(i).setCustomView(getTabView(i));
            about_us_main_tabs.getTabAt(i).select();
        }

    }

    /**
     * Reads titles, so it only works once initViewValue has filled that list; each tab gets its
     * own icon from tabIcons.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.support_main_tab_items_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.txt_title);
        textView.setText("  " + titles.get(position));
        ImageView imageView = (ImageView) view.findViewById(R.id.img_title);
        imageView.setImageResource(tabIcons[position]);
        return view;
    }


    private void initViewEvents() {

    }
}
