/*
 * Shows the signed-in user's portfolio as one tab per project, or sends the user to the
 * add-project screen. onCreateView inflates the layout, initView creates a main-thread Handler and
 * finds the tabs and pager, and initViewValues reads the user id and device id from the session
 * and sends the portfolio request. On a successful reply the callback builds a PortfolioFragment
 * and a title for each project in the first data entry, feeds both to a FragmentViewPagerAdapter
 * and sets up the custom tab views. When the reply status is false, a Runnable posted to the
 * handler swaps the activity's frame container to AddProjectFragment and changes the activity's
 * title. Network errors only show a toast.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.activity.NavPortfolioActivity;
import com.zalledex.tis.vivaansolar.adapter.FragmentViewPagerAdapter;
import com.zalledex.tis.vivaansolar.pojo.MyPortfolio.MyPortfolioRequest;
import com.zalledex.tis.vivaansolar.pojo.MyPortfolio.MyPortfolioResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class NavPortfolioFragment extends Fragment {
    private View parent_view;
    private SessionManager sessionManager;
    private Context mContext;
    private ViewPager viewpager;
    private TabLayout tabs;
    /**
     * Filled only by the success callback and read by getTabView, so tab views can be built only
     * after a reply has arrived.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    private int tab_icons = R.drawable.selector_tab1;
    /**
     * Cached in initViewValues and sent with the request as the Device-Key value.
     */
    private String device_Id;
    /**
     * Created in initView on the thread running onCreateView, so posted work runs on that same
     * thread.
     */
    private Handler mHandler;
    private MyPortfolioRequest myPortfolioRequest;
    private MyPortfolioResponse myPortfolioResponse;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        parent_view = inflater.inflate(R.layout.nav_portfolio_fragment_layout, container, false);
        // Order matters: initViewValues needs the context set by initView, and the request's
        // callback writes into the tabs and viewpager looked up there.
        initView();
        initViewValues();
        initViewEvents();
        return parent_view;
    }

    private void initView(){
        mContext = getActivity();
        mHandler = new Handler();
        sessionManager = new SessionManager(mContext);

        tabs = (TabLayout) parent_view.findViewById(R.id.tabs);
        viewpager = (ViewPager) parent_view.findViewById(R.id.viewpager);
    }

    private void initViewValues(){
        sessionManager = new SessionManager(mContext);
        String user_Id = sessionManager.getKEY_USER_ID();
        // Read but not used to decide anything here.
        boolean status = sessionManager.get_KEY_LOGIN_STATUS();
        device_Id = sessionManager.get_KEY_ANDROID_ID();
        myPortfolioRequest = new MyPortfolioRequest();
        myPortfolioRequest.setUser_id(user_Id);
        myPortfolioHttpRequest();

    }

    private void setupTabIcons(int tab_count) {
        for(int i = 0;i<tab_count;i++){
            tabs.getTabAt(i).setCustomView(getTabView(i));
            tabs.getTabAt(i).select();
        }
    }

    public View getTabView(int positin) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab, null);
        TextView txt_name = (TextView) view.findViewById(R.id.txt_title);
        String text = "  " +titles.get(positin);
        txt_name.setText(text);
        ImageView img = (ImageView) view.findViewById(R.id.img_title);
        img.setImageResource(tab_icons);
        return view;
    }

    private void myPortfolioHttpRequest() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject result) {
                // Returns early when the reply arrives after the fragment is detached, since the
                // views, the handler target and getActivity() are then unusable.
                if (getActivity() == null) return;
                myPortfolioResponse = MyPortfolioResponse.create(result.toString());
                if(myPortfolioResponse.getStatus()){
                    // For example, a reply whose first data entry holds two projects gives two
                    // tabs and two PortfolioFragment pages.
                    int tab_count = myPortfolioResponse.getData().get(0).getProjects().size();
                    // creating array for fragments
                    titles = new ArrayList<String>();
                    fragments = new ArrayList<Fragment>();

                    // add items to arrays
                    for(int i=0;i<tab_count;i++){
                        titles.add(String.valueOf(myPortfolioResponse.getData().get(0).getProjects().get(i).getProject_code()));
                        fragments.add(new PortfolioFragment(mContext, myPortfolioResponse.getData().get(0).getProjects().get(i)));
                    }
                    // Nested pages belong to this fragment, so the child fragment manager hosts
                    // them.
                    FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragments,titles);
                    // set adapter
                    viewpager.setAdapter(adapter);
                    // setupWithViewPager rebuilds the tabs from the adapter, so it has to run
                    // before setupTabIcons looks tabs up by index.
                    tabs.setupWithViewPager(viewpager);
                    // Every tab is selected in turn inside setupTabIcons, leaving the last one
                    // selected until the pager is reset to page 0 below.
                    setupTabIcons(tab_count);
                    // show first tab
                    viewpager.setCurrentItem(0);
                }else{
                    // no projects: switch to the add-project screen
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            // Uses the activity's fragment manager because the swap replaces what
                            // the activity shows in its frame, which is where this fragment itself
                            // sits.
                            FragmentTransaction transaction =  getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out);
                            transaction.replace(R.id.frame, new AddProjectFragment());
                            // commitAllowingStateLoss lets the swap go through even if the
                            // activity has already saved its state; the trade-off is that this
                            // change may be lost on restore.
                            transaction.commitAllowingStateLoss();
                            // The title view is a static field on the activity, so it is set
                            // directly from here.
                            NavPortfolioActivity.txtTitle.setText("Add Project");

                        }
                    };
                    if(run != null) {
                        // Posting delays the fragment swap until after this callback has returned,
                        // instead of running it in the middle of the callback.
                        mHandler.post(run);
                    }
                }
            }

            @Override
            public void onError(VolleyError result) {
                Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        // Sends the serialized request with a progress message, the endpoint, two name/value pairs
        // (the second holding the cached device id) and the window's context.
        CustomVolley customVolley= new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.app-portal.example/app-admin/home_app/webAppProjectListWithApiData", myPortfolioRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", device_Id, getActivity().getWindow().getContext());
        customVolley.execute();
    }

    private void initViewEvents(){

    }
}
