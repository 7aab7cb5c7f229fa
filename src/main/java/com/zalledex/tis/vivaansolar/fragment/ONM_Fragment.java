/*
 * Hosts a project's operation and maintenance sections as tabs in a ViewPager, adding only the
 * sections whose flags on the project data equal "1". The project arrives as a Serializable
 * argument set by newInstance and is passed on to each child fragment's own newInstance. Child
 * fragments and tab titles are collected in two parallel lists and handed to the pager adapter
 * together with the child fragment manager. The titles are then reused to build a custom view for
 * each tab.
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
import android.widget.TextView;

import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.ONM_ViewPager_Adapter;
import com.zalledex.tis.vivaansolar.pojo.ONMActivity.ONMProjectListResponse;
import com.zalledex.tis.vivaansolar.pojo.ONMBillingHistory.ONM_Billing_History_Request;
import com.zalledex.tis.vivaansolar.pojo.ONMBillingHistory.ONM_Billing_History_Response;

import java.util.ArrayList;
import java.util.List;

public class ONM_Fragment extends Fragment {

    private View parentView;
    private TabLayout onm_fragment_tabs;
    private ViewPager onm_fragment_view_pager;
    private List<Fragment> onm_fragment_list;
    private ONMProjectListResponse.ONMProjectListData  projectListData;
    private ONM_ViewPager_Adapter onm_viewPager_adapter;
    private ArrayList<ONMProjectListResponse.ONMProjectListData> dataArrayList;
    private ArrayList<String> setTabTitles;
    private ArrayList<String> setLine;
    private ONM_Billing_History_Request onm_billing_history_request;
    private ArrayList<ONM_Billing_History_Response.ONM_DataAttr> arrayList;

    public static final String PROJECT_CODE = "project_code";
    /**
     * The argument key under which the project data is stored; initValue reads the project back
     * from it.
     */
    public static final String TYPE = "type";
    private Context mContext;
    private int[] icons = {R.drawable.tab_billing_payment, R.drawable.billing_history, R.drawable.billing_consumption, R.drawable.billing_maintenance};
    private int[] tabIcons = {
            R.drawable.selector_tab1,
            R.drawable.selector_tab2,
            R.drawable.selector_tab2,
            R.drawable.selector_tab2
    };

    public ONM_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * initView must come first, because initValue uses the pager and tab views it finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.onm_fragment_layout, container, false);

        initView();
        initValue();

        return parentView;
    }

    private void initView() {
        onm_fragment_tabs = (TabLayout) parentView.findViewById(R.id.onm_fragment_tabs);
        onm_fragment_view_pager = (ViewPager) parentView.findViewById(R.id.onm_fragment_view_pager);

        // The value is only printed; nothing else uses type.
        String type = getArguments().getString(TYPE, "Default");
        System.out.println("S Value:- "+type);
    }

    /**
     * Fragments and titles are added in pairs, so the two lists stay the same length and index i
     * of one matches index i of the other. The order of the checks fixes the tab order: payment,
     * history, energy, report.
     */
    private void initValue() {

        onm_fragment_list = new ArrayList<>();
        setTabTitles = new ArrayList<>();
        mContext = getActivity();

        projectListData = new ONMProjectListResponse.ONMProjectListData();

        projectListData = (ONMProjectListResponse.ONMProjectListData) getArguments().getSerializable(TYPE);

        // one tab per section enabled for the project
        if(projectListData.getOnm_billing_payment().equals("1")) {
            onm_fragment_list.add(ONM_Payment_Fragment.newInstance(projectListData));
            setTabTitles.add("Billing \nPayment");
        }
        if(projectListData.getOnm_billing_history().equals("1")) {
            onm_fragment_list.add(ONM_Billing_History_Frament.newInstance(projectListData));
            setTabTitles.add("Billing\nHistory");
        }
        if(projectListData.getOnm_energy().equals("1")) {
            onm_fragment_list.add(ONM_Billing_Consumption_Fragment.newInstance(projectListData));
            setTabTitles.add("Energy \nConsumption Details");
        }
        if(projectListData.getOnm_report().equals("1")) {
            onm_fragment_list.add(ONM_Maintenance_Report_Fragment.newInstance(projectListData));
            setTabTitles.add("Maintenance \nReport");
        }

        System.out.println("Frag Siz:-"+onm_fragment_list.size());
        // getChildFragmentManager is used because the pages live inside this fragment, not
        // directly in the activity.
        onm_viewPager_adapter = new ONM_ViewPager_Adapter(getChildFragmentManager(), onm_fragment_list, setTabTitles);

        // A limit of 1 keeps only the pages next to the current one alive, so farther pages can be
        // destroyed and recreated when revisited.
        onm_fragment_view_pager.setOffscreenPageLimit(1);
        onm_fragment_view_pager.setAdapter(onm_viewPager_adapter);
        // Tabs are created from the adapter here, so setupTabIcons must run after this call for
        // getTabAt to find them.
        onm_fragment_tabs.setupWithViewPager(onm_fragment_view_pager);

        setupTabIcons(onm_fragment_list.size());

        // Skipped when no section is enabled, since there would be no tab at index 0 to select.
        if(onm_fragment_list.size() > 0 && onm_fragment_list != null){
            onm_fragment_tabs.getTabAt(0).select();  // index = 0
            onm_fragment_view_pager.setCurrentItem(0);
        }

    }

    /**
     * size is the fragment count, which equals the title count, so getTabView never reads past the
     * end of setTabTitles.
     */
    private void setupTabIcons(int size) {
        for(int i = 0; i < size; ++i){
            onm_fragment_tabs.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    public View getTabView(int positon){
        // Each tab gets its own inflated view; the titles contain a line break, so each shows on
        // two lines.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.onm_fragment_item_tab, null);
        TextView textView = (TextView) view.findViewById(R.id.txt_title);
        textView.setText(setTabTitles.get(positon));
        return view;
    }

    /**
     * The project is stored under TYPE, the key initValue reads back.
     */
    public static ONM_Fragment newInstance(ONMProjectListResponse.ONMProjectListData listData) {
        ONM_Fragment fragment = new ONM_Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE,listData);
        fragment.setArguments(bundle);
        return fragment;
    }
}
