/*
 * Shows the signed-in user's O&M projects as tabs in a ViewPager. onCreateView inflates the
 * layout, finds the tab strip and pager, creates empty lists, then sends the project-list request
 * with the stored user id. On a true status, each "rooftop" or "ground" project becomes a page
 * (ONMRooftopTypeFragment or ONM_Fragment) titled with its project code, and every tab then gets a
 * custom view with text and an icon. On a false status, a posted Runnable replaces the activity's
 * frame with AddProjectFragment and retitles the toolbar. titles, fragments and the tab count must
 * stay the same length, because getTabView reads titles by tab position.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.activity.NavPortfolioActivity;
import com.zalledex.tis.vivaansolar.adapter.ONM_Activity_PagerAdapter_New;
import com.zalledex.tis.vivaansolar.adapter.ONM_ViewPager_Adapter;
import com.zalledex.tis.vivaansolar.pojo.ONMActivity.ONMProjectListRequest;
import com.zalledex.tis.vivaansolar.pojo.ONMActivity.ONMProjectListResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ONMNavFragment extends Fragment {
    private View parent_view;
    private Context mContext;
    private TabLayout onm_tabs;
    private ViewPager onm_viewpager;
    private List<Fragment> fragments;
    private List<Fragment> groundfragments;
    private List<Fragment> allarrayfragments;
    private List<String> titles;
    private List<String> groundtitles;
    private ONMProjectListRequest onmProjectListRequest;
    private SessionManager sessionManager;
    private ONMProjectListResponse onmProjectListResponse;
    private ONM_ViewPager_Adapter onm_viewPager_adapter;
    private TabHost tabHost;
    /**
     * Only index 0 is read, through tab_icon, so every tab gets the selector_tab1 drawable.
     */
    private int[] tabIcons = {
            R.drawable.selector_tab1,
            R.drawable.selector_tab2,
            R.drawable.selector_tab2
    };
    private Handler mHandler;
    private ImageView iv_onm_back_icon;
    private TextView toolbar_title;
    /**
     * Fixed when the instance is created and never changed, so every tab view uses the same image
     * resource.
     */
    private int tab_icon = tabIcons[0];

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        parent_view = inflater.inflate(R.layout.onm_nav_fragment_layout, container, false);
        // initViews must run first: it sets mContext, which getProjectListRequest passes to
        // SessionManager.
        initViews();
        initViewsValue();
        // Sent only after the views exist, because the callback fills onm_viewpager and onm_tabs.
        getProjectListRequest();
        return parent_view;
    }

    /**
     * Also creates mHandler, which the failure branch uses to post the fragment switch, so it must
     * run before any response can arrive.
     */
    private void getProjectListRequest() {
        onmProjectListRequest = new ONMProjectListRequest();
        sessionManager = new SessionManager(mContext);
        mHandler = new Handler();
        onmProjectListRequest.setUser_id(sessionManager.getKEY_USER_ID());
        onm_project_list_request();
    }

    private void initViews() {
        mContext = getActivity();
        iv_onm_back_icon = (ImageView) parent_view.findViewById(R.id.iv_onm_back_icon);
        onm_tabs = (TabLayout) parent_view.findViewById(R.id.onm_tabs);
        onm_viewpager = (ViewPager) parent_view.findViewById(R.id.onm_viewpager);
        // Keeps one page on each side of the current page alive.
        onm_viewpager.setOffscreenPageLimit(1);
    }

    private void initViewsValue() {

        fragments = new ArrayList<>();
        titles = new ArrayList<>();

    }


    /**
     * Each loop pass sets the custom view and selects the tab, so when the loop ends the last tab
     * is selected. The caller then moves back with setCurrentItem(0). tabCount must not exceed the
     * number of tabs, or getTabAt returns null.
     */
    private void setupTabIcons(int tabCount) {
        for (int i = 0; i < tabCount; i++) {
            System.out.println("Icon Size:-" + tabCount);
            onm_tabs.getTabAt(i).setCustomView(getTabView(i));
            onm_tabs.getTabAt(i).select();

        }
    }

    public View getTabView(int position) {
        // Inflated with a null parent, so the layout's root params are not applied until TabLayout
        // adds the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.onm_item_tab, null);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        // Two leading spaces separate the text from the icon. position must be below
        // titles.size().
        txt_title.setText("  " + titles.get(position));
        ImageView img_title = (ImageView) view.findViewById(R.id.img_title);
        img_title.setImageResource(tab_icon);
        return view;
    }


    private void onm_project_list_request() {


        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {

            @Override
            public void postExecute(JSONObject output) {
                // The response may arrive after the fragment is detached. Without this return,
                // getChildFragmentManager and getActivity below would fail.
                if (getActivity() == null) return;
                onmProjectListResponse = ONMProjectListResponse.create(output.toString());
                System.out.println("Status:-" + onmProjectListResponse.getStatus());
                if (onmProjectListResponse.getStatus()) {
                    // Fresh lists on each response keep a repeated request from adding duplicate
                    // pages.
                    titles = new ArrayList<>();
                    fragments = new ArrayList<>();
                    allarrayfragments = new ArrayList<>();
                    groundfragments = new ArrayList<>();
                    // Only "rooftop" and "ground" projects get a page; a project of any other type
                    // is skipped, so titles, fragments and tab_count stay in step.
                    int tab_count = onmProjectListResponse.getData().size();
                    for (int i = 0; i < onmProjectListResponse.getData().size(); i++) {
                        if (onmProjectListResponse.getData().get(i).getProject_type().equals("rooftop")) {
                            fragments.add(ONMRooftopTypeFragment.newInstance(onmProjectListResponse.getData().get(i)));

                        } else if (onmProjectListResponse.getData().get(i).getProject_type().equals("ground")) {
                            fragments.add(ONM_Fragment.newInstance(onmProjectListResponse.getData().get(i)));
                        } else {
                            Toast.makeText(mContext, "0", Toast.LENGTH_LONG);
                            // Example: types rooftop, other, ground give tab_count 3, then 2,
                            // matching two fragments and the titles of entries 0 and 2.
                            tab_count--;
                            continue;
                        }
                        titles.add(onmProjectListResponse.getData().get(i).getProject_code());

                    }
                    // The child fragment manager is used because the pages are nested inside this
                    // fragment.
                    ONM_Activity_PagerAdapter_New pagerAdapter =  new ONM_Activity_PagerAdapter_New(getChildFragmentManager(), fragments,titles);
                    onm_viewpager.setAdapter(pagerAdapter);
                    // setupWithViewPager rebuilds the tabs from the adapter's titles, so custom
                    // views have to be set after it, as setupTabIcons does next.
                    onm_tabs.setupWithViewPager(onm_viewpager);
                    onm_viewpager.setOffscreenPageLimit(1);
                    setupTabIcons(tab_count);
                    // Undoes the last-tab selection left by setupTabIcons and shows the first
                    // project.
                    onm_viewpager.setCurrentItem(0);
                    System.out.println("Index: " + -1);

                } else {
                    // No projects yet: switch to the add-project screen
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {

                            // Runs later on the handler's thread, and getActivity() is not
                            // re-checked here.
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            AddProjectFragment addproject = new AddProjectFragment();
                            fragmentTransaction.replace(R.id.frame, addproject);
                            // commitAllowingStateLoss does not throw if the activity has already
                            // saved its state.
                            fragmentTransaction.commitAllowingStateLoss();
                            // Writes through a static TextView on NavPortfolioActivity.
                            NavPortfolioActivity.txtTitle.setText("Add Project");
                        }
                    };
                    if (myRunnable != null) {
                        mHandler.post(myRunnable);
                    }
                    Toast.makeText(getActivity(), onmProjectListResponse.getMessage(), Toast.LENGTH_LONG);

                }

            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };


        // Arguments are the listener, a wait text, the endpoint, the body holding the user id, two
        // name/value pairs (with the stored Android ID as Device-Key) and the window context.
        new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.app-backend.example/app-admin/onm_app/webAppGetAllOnmProjects", onmProjectListRequest.serialize(),
                "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext()).execute();


    }

    /**
     * Sends the same project-list request, but on success only appends each project code to the
     * existing titles list, whatever its type. The newInstance results are not stored, and no
     * adapter or tab is changed.
     */
    private void onm_project_list_request2() {


        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {

            @Override
            public void postExecute(JSONObject output) {
                onmProjectListResponse = ONMProjectListResponse.create(output.toString());
                System.out.println("Status:-" + onmProjectListResponse.getStatus());
                if (onmProjectListResponse.getStatus()) {
                    groundfragments = new ArrayList<>();
                    for (int i = 0; i < onmProjectListResponse.getData().size(); i++) {
                        System.out.println("ONM_Project Size:- " + onmProjectListResponse.getData().size());
                        // Always logs entry 0's project id, not entry i's.
                        System.out.println("Project Type:-" + onmProjectListResponse.getData().get(0).getProject_id());

                        if (onmProjectListResponse.getData().get(i).getProject_type().equals("rooftop")) {
                            ONMRooftopTypeFragment.newInstance(onmProjectListResponse.getData().get(i));
                        } else if (onmProjectListResponse.getData().get(i).getProject_type().equals("ground")) {
                            ONM_Fragment.newInstance(onmProjectListResponse.getData().get(i));

                        } else {
                            Toast.makeText(mContext, "0", Toast.LENGTH_LONG);
                        }
                        titles.add(onmProjectListResponse.getData().get(i).getProject_code());
                    }


                    Toast.makeText(getActivity(), onmProjectListResponse.getMessage(), Toast.LENGTH_LONG);
                }

            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG);
            }
        };


        new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.app-backend.example/app-admin/onm_app/webAppGetAllOnmProjects", onmProjectListRequest.serialize(),
                "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext()).execute();


    }


}
