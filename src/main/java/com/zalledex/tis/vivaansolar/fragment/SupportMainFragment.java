/*
 * Hosts two pages in a ViewPager under a tab strip: a rooftop request page and the general support
 * form. onCreateView finds the views, builds matching fragment and title lists, and hands them to
 * SupportViewPagerAdapter. It then links the tabs to the pager, gives each tab a custom
 * icon-and-title view, and opens the first page. The lists and tabIcons are matched by index, so
 * tab i shows fragments[i], titles[i] and tabIcons[i].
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

public class SupportMainFragment extends Fragment {


    private View parent_view;
    private ViewPager support_main_viewpager;
    private TabLayout support_main_tabs;
    private List<Fragment> fragments;
    private List<String> titles;
    private Context mContext;
    private SessionManager sessionManager;
    /**
     * One drawable per tab, in tab order. There must be at least as many entries as tabs, or
     * getTabView goes out of bounds.
     */
    private int tabIcons[] = {R.drawable.selector_tab1, R.drawable.selector_tab2};
    private int tab_icons = R.drawable.selector_tab1;

    public SupportMainFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent_view = inflater.inflate(R.layout.support_main_layout, container, false);
        initView();
        initViewValue();
        initViewEvents();
        return parent_view;
    }

    private void initView() {
        mContext = getActivity();
        sessionManager = new SessionManager(mContext);
        support_main_tabs = (TabLayout) parent_view.findViewById(R.id.support_main_tabs);
        support_main_viewpager = (ViewPager) parent_view.findViewById(R.id.support_main_viewpager);


    }

    private void initViewValue() {
        sessionManager = new SessionManager(mContext);
        String userId = sessionManager.getKEY_USER_ID();
        boolean isLogin = sessionManager.get_KEY_LOGIN_STATUS();
        System.out.println("Session:-" + isLogin);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        fragments.add(new RequiredSolarRooftopFragment());
        fragments.add(new SupportFragment());
        titles.add("Required Solar Rooftop");
        titles.add("Other Requirements");
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        SupportViewPagerAdapter supportViewPagerAdapter = new SupportViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        support_main_viewpager.setAdapter(supportViewPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so the custom tab views can
        // only be set after this call.
        support_main_tabs.setupWithViewPager(support_main_viewpager);
        setupTabIcons();
        // The icon loop finishes with the second tab selected; this moves the pager back to the
        // first page.
        support_main_viewpager.setCurrentItem(0);


    }

    private void initViewEvents() {

    }

    /**
     * The bound of 2 must match the number of fragments, titles and icons. getTabAt returns null
     * past the last tab, so adding a page means changing all of these together.
     */
    private void setupTabIcons() {
        for (int i = 0; i < 2; i++) {
            support_main_tabs.getTabAt(i).setCustomView(getTabView(i));
            support_main_tabs.getTabAt(i).select();
        }
    }

    /**
     * Inflates one tab view that shows the icon and title for the given position; the title is
     * prefixed with two spaces to set it apart from the icon.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.support_main_tab_items_layout, null);
        ((TextView) v.findViewById(R.id.txt_title)).setText("  " + titles.get(position));
        ((ImageView) v.findViewById(R.id.img_title)).setImageResource(tabIcons[position]);
        return v;
    }
}
