/*
 * Shows the signed-in user's contribution projects as swipeable tabs, one page per project.
 * onCreateView inflates the layout, initView finds the tab strip and pager, and initViewValue
 * builds a request holding the stored user id and sends it. The view is returned before any reply
 * arrives, so the tabs are filled later, in the request callback. On a successful reply the
 * callback builds matching title and page lists from the first data entry's projects, hands them
 * to a FragmentViewPagerAdapter, binds the tabs to the pager and gives each tab a custom
 * icon-and-title view. A failed status or a network error only shows a toast.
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.FragmentViewPagerAdapter;
import com.zalledex.tis.vivaansolar.pojo.MyContribution.MyContributionHttpRequest;
import com.zalledex.tis.vivaansolar.pojo.MyContribution.MyContributionHttpResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyContributionPageNew extends Fragment {

    private View parent_view;
    private SessionManager sessionManager;
    private Context mContext;
    private ViewPager viewpager;
    private TabLayout tabs;
    /**
     * Built only in the success callback; getTabView reads it, so tab views can be made only after
     * a reply has filled it.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * One drawable resource shared by every tab icon.
     */
    private int tab_icons = R.drawable.selector_tab1;
    private MyContributionHttpRequest myContributionHttpRequest;
    private MyContributionHttpResponse myContributionHttpResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        parent_view = inflater.inflate(R.layout.my_contribution_project_list_layout, container, false);
        // initView must run first: initViewValue needs mContext, and the request callback writes
        // into the tabs and viewpager looked up here.
        initView();
        initViewValue();
        initViewEvents();
        return parent_view;
    }

    private void initView(){
        mContext = getActivity();
        sessionManager = new SessionManager(mContext);
        tabs = (TabLayout) parent_view.findViewById(R.id.tabs);
        viewpager = (ViewPager) parent_view.findViewById(R.id.viewpager);
    }

    private void initViewValue(){
        // Rebuilds the session manager from the context stored by initView.
        sessionManager = new SessionManager(mContext);
        String user_Id = sessionManager.getKEY_USER_ID();
        boolean status = sessionManager.get_KEY_LOGIN_STATUS();
        // The login status is only logged; it does not decide whether the request is sent.
        System.out.println("Session:-"+status);
        myContributionHttpRequest = new MyContributionHttpRequest();
        myContributionHttpRequest.setUser_id(user_Id);
        my_Contribution_Request();
    }

    private void initViewEvents(){

    }

    private void my_Contribution_Request() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject result) {
                // The reply can arrive after the fragment has left its activity; getActivity() is
                // then null and the callback returns before touching any view.
                if (getActivity() == null) return;
                myContributionHttpResponse = MyContributionHttpResponse.create(result.toString());
                if(myContributionHttpResponse.isStatus()){
                    // One tab per project in the first data entry; for example, three projects
                    // give tab_count 3, and the loop below builds pages 0 to 2.
                    int tab_count = myContributionHttpResponse.getData().get(0).getProjects().size();
                    // creating array for fragments
                    titles = new ArrayList<String>();
                    fragments = new ArrayList<Fragment>();
                    // add items to arrays
                        // Titles and fragments are filled in the same order, so index i in one
                        // matches index i in the other.
                        for(int i=0;i < myContributionHttpResponse.getData().get(0).getProjects().size();i++){
                        // Each tab title is the project's code turned into text with
                        // String.valueOf.
                        titles.add(String.valueOf(myContributionHttpResponse.getData().get(0).getProjects().get(i).getProject_code()));
                        fragments.add(new MyContributionFragment(mContext, myContributionHttpResponse.getData().get(0).getProjects().get(i)));
                    }

                    // The child fragment manager is used because the pages live inside this
                    // fragment rather than directly in the activity.
                    FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragments,titles);
                    // set adapter
                    viewpager.setAdapter(adapter);
                    // setupWithViewPager rebuilds the tabs from the adapter's pages, so it must
                    // come before setupTabIcons, which looks tabs up by index.
                    tabs.setupWithViewPager(viewpager);
                    // setupTabIcons selects each tab in turn and leaves the last one selected,
                    // which is why the pager is moved back to page 0 afterwards.
                    setupTabIcons(tab_count);
                    // show first tab
                    viewpager.setCurrentItem(0);
                }else{
                    Toast.makeText(mContext, myContributionHttpResponse.getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError result) {
                Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        System.out.println("Request Data:"+myContributionHttpRequest);
        // Sends the serialized request with a progress message, the endpoint, two name/value pairs
        // (the second holding the stored Android id) and the window's context; the listener above
        // gets the reply.
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.app-portal.example/app-admin/home_app/webAppContributionPageWithProject", myContributionHttpRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(),getActivity().getWindow().getContext());
        customVolley.execute();
    }

    /**
     * tab_count must not exceed the number of tabs that setupWithViewPager created, or getTabAt
     * returns null.
     */
    private void setupTabIcons(int tab_count) {
        for(int i = 0;i<tab_count;i++){
            tabs.getTabAt(i).setCustomView(getTabView(i));
            tabs.getTabAt(i).select();

        }

    }

    /**
     * The title is padded with two leading spaces to keep it clear of the icon: a project code of
     * P12 shows as "  P12".
     */
    public View getTabView(int positin) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab, null);
        TextView txt_name = (TextView) view.findViewById(R.id.txt_title);
        String text = "  " +titles.get(positin);
        txt_name.setText(text);
        ImageView img = (ImageView) view.findViewById(R.id.img_title);
        img.setImageResource(tab_icons);
        return view;
    }
}
