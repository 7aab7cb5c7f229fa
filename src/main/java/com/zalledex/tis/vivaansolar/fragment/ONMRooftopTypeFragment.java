/*
 * Builds a tabbed pager for one project, with a billing-payment, billing-history and raise-query
 * page, each added only when the project's matching flag is "1". The project arrives through the
 * arguments under TYPE, which newInstance sets. onCreateView runs initView and then initValue.
 * initValue fills a fragment list and a title list together, passes both to ONM_ViewPager_Adapter,
 * links the tabs to the pager and replaces each tab's view with a custom one. The two lists stay
 * index-aligned, so the title at position i labels the page at position i.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.ONM_ViewPager_Adapter;
import com.zalledex.tis.vivaansolar.pojo.ONMActivity.ONMProjectListResponse;

import java.util.ArrayList;
import java.util.List;

public class ONMRooftopTypeFragment extends Fragment {

    private View parentView;
    private Context mContext;
    /**
     * Tab labels, parallel to onm_fragment_list and read by index in getTabView.
     */
    private ArrayList<String> setTabTitles;
    public static final String TYPE = "type";
    private ONM_ViewPager_Adapter onm_viewPager_adapter;
    private List<Fragment> onm_fragment_list;
    private TabLayout onm_query_project_list_tabs;
    private ViewPager onm_onm_query_view_pager;
    private ONMProjectListResponse.ONMProjectListData projectListData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView =inflater.inflate(R.layout.raise_query_layout,container,false);

        initView();
        initValue();

        return parentView;
    }

    private void initView() {
        mContext =getActivity();
        onm_query_project_list_tabs = (TabLayout) parentView.findViewById(R.id.onm_query_project_list_tabs);
        onm_onm_query_view_pager = (ViewPager) parentView.findViewById(R.id.onm_onm_query_view_pager);
        String type = getArguments().getString(TYPE, "Default");
        System.out.println("S Value:- "+type);
    }

    private void initValue() {

        onm_fragment_list =new ArrayList<>();
        setTabTitles =new ArrayList<>();

        mContext = getActivity();
        projectListData =new ONMProjectListResponse.ONMProjectListData();
        // The cast assumes the fragment was built by newInstance, which stores the project under
        // TYPE.
        projectListData =(ONMProjectListResponse.ONMProjectListData) getArguments().getSerializable(TYPE);

        // Only the sections enabled for this project ("1") get a tab
        if (projectListData.getOnm_billing_payment().equals("1")){
            ONM_Payment_Fragment  onm_payment_fragment =ONM_Payment_Fragment.newInstance(projectListData);
            onm_fragment_list.add(onm_payment_fragment);
            setTabTitles.add("Billing \nPayment");
        }

        if (projectListData.getOnm_billing_history().equals("1")){
            ONM_Billing_History_Frament onm_history =  ONM_Billing_History_Frament.newInstance(projectListData);
            onm_fragment_list.add(onm_history);
            setTabTitles.add("Billing\nHistory");
        }

        if (projectListData.getOnm_query().equals("1")){
            // This tab is added only when onm_query is "1", so the query fragment opened from here
            // always shows its query form.
            ONMRaiseQueryFragment onm_query =ONMRaiseQueryFragment.newInstance(projectListData);
            onm_fragment_list.add(onm_query);
            setTabTitles.add("Raise\nQuery");
        }

        System.out.println("Frag Siz:-"+onm_fragment_list.size());

        // The child fragment manager is used because the pages are nested inside this fragment.
        onm_viewPager_adapter =new ONM_ViewPager_Adapter(getChildFragmentManager(),onm_fragment_list,setTabTitles);
        onm_onm_query_view_pager.setAdapter(onm_viewPager_adapter);
        // setupWithViewPager creates one tab per adapter page, so the tabs exist before
        // setupTabIcons calls getTabAt.
        onm_query_project_list_tabs.setupWithViewPager(onm_onm_query_view_pager);
        onm_onm_query_view_pager.setOffscreenPageLimit(1);
        setupTabIcons(onm_fragment_list.size());
        // When no flag is "1" the list is empty, setupTabIcons loops zero times and no tab is
        // selected.
        if(onm_fragment_list != null && onm_fragment_list.size() > 0) {
            onm_query_project_list_tabs.getTabAt(0).select();
            onm_onm_query_view_pager.setCurrentItem(0);
        }


    }

    /**
     * Relies on the tab count equaling tab_count, since getTabAt(i) is used directly for every
     * index.
     */
    private void setupTabIcons(int tab_count) {
        for (int i=0;i<tab_count;i++){
            onm_query_project_list_tabs.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    public View getTabView(int position) {
        // Inflated without a parent; the tab layout supplies layout params when the view is set as
        // a tab's custom view.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.onm_fragment_item_tab, null);
        TextView txt_title = (TextView) v.findViewById(R.id.txt_title);
        txt_title.setText(setTabTitles.get(position));
        return v;
    }

    public static ONMRooftopTypeFragment newInstance(ONMProjectListResponse.ONMProjectListData projectListData ) {
        ONMRooftopTypeFragment frag = new ONMRooftopTypeFragment();

        Bundle b = new Bundle();
        b.putSerializable(TYPE, projectListData);
        frag.setArguments(b);

        return frag;
    }
}
