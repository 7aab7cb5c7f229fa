/*
 * Builds the home screen. After inflating, initView binds the views, sets up a horizontal
 * RecyclerView and creates the session manager. Three HTTP requests are then started through
 * CustomVolley: banner, about-us and project list. Each request's callback parses the JSON reply
 * into its own response field and fills only its own views: banner and logo images plus the
 * production figure, the about-us texts, or the project adapter. initView must run before the
 * requests, because building them reads sessionManager and their callbacks write to the bound
 * views.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.Custom.TextJustification;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.HomeProjectRecylerAdapter;
import com.zalledex.tis.vivaansolar.pojo.HomeAboutUsResponse;
import com.zalledex.tis.vivaansolar.pojo.HomeProject.HomeBannerResponse;
import com.zalledex.tis.vivaansolar.pojo.HomeProjectRecycleResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment {
    /**
     * Set to the application context in initView and used for Picasso loads, the banner error
     * toast and the project adapter.
     */
    private Context mContext;
    private TextView txtadmin_pannel, txtAboutVivaan, txtAboutVivaanFullText, txt_all_our_production_heading, txt_all_our_production_Sub_title, txt_solar_about_us_sub_title;
    /**
     * Created in initView and used to post the fragment switch in adminPannelFragment.
     */
    private Handler mHandler;
    private SessionManager sessionManager;
    private ArrayList<String> alName;
    private ImageView homeProfile_IV, iv_banner_logo;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private ArrayList<Integer> alImage;
    private HomeProjectRecylerAdapter homeProjectRecylerAdapter;
    //model obj
    private HomeBannerResponse homeBannerResponse;
    /**
     * Each response field holds the last parsed reply of its request and is assigned inside that
     * request's callback.
     */
    private HomeAboutUsResponse homeAboutUsResponse;
    private HomeProjectRecycleResponse homeProjectRecycleResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Order matters: the three request methods read sessionManager and the bound views, which
        // only exist after initView.
        initView(view);
        gethomeBannerData();
        getHomeAboutUsData();
        getHomeProjectRecyclerData();
        initEvents();

        return view;
    }

    private void initView(View homeView) {
        mHandler = new Handler();
        mContext = getActivity().getApplicationContext();
        sessionManager = new SessionManager(mContext);
        sessionManager.get_KEY_ANDROID_ID();
        homeProfile_IV = (ImageView) homeView.findViewById(R.id.homeProfile_IV);
        txtAboutVivaanFullText = (TextView) homeView.findViewById(R.id.txtAboutVivaanFullText);
        mRecyclerView = (RecyclerView) homeView.findViewById(R.id.recycler_view);
        iv_banner_logo = (ImageView) homeView.findViewById(R.id.iv_banner_logo);
        txt_solar_about_us_sub_title = (TextView) homeView.findViewById(R.id.txt_solar_about_us_sub_title);
        txtAboutVivaan = (TextView) homeView.findViewById(R.id.txtAboutVivaan);
        txt_all_our_production_Sub_title = (TextView) homeView.findViewById(R.id.txt_all_our_production_Sub_title);
        txt_all_our_production_heading = (TextView) homeView.findViewById(R.id.txt_all_our_production_heading);

        // Tells RecyclerView that content changes do not change its own size, so it can skip
        // re-measuring on updates.
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        // With the horizontal manager above, the project items scroll sideways in a single row.
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Replaces whatever is in the activity's R.id.frame container with a new AdminPannelFragment,
     * using fade animations. Posting through mHandler runs the transaction on a later pass of the
     * main looper rather than inside the current call.
     */
    private void adminPannelFragment() {
        Runnable homeRunnable = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                Fragment mFragment = new AdminPannelFragment();
                fragmentTransaction.replace(R.id.frame, mFragment);
                // Commits even if the activity has already saved its state, at the cost that the
                // change can be lost when the activity is restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        if (homeRunnable != null) {
            mHandler.post(homeRunnable);
        }
    }

    /*  get banner api call */
    private void gethomeBannerData() {
        // The request body is an empty JSON object, so the endpoint URL alone selects the data.
        JSONObject jsonObject = new JSONObject();

        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject responseJson) {
                // The reply is turned back into a string and parsed by HomeBannerResponse.create;
                // a null result falls through to the "No Data" toast.
                homeBannerResponse = HomeBannerResponse.create(responseJson.toString());


                // Only the first banner entry is used. Example: a reply whose data list holds one
                // entry with production "120" shows both images and the text "120 Kw".
                if (homeBannerResponse != null && homeBannerResponse.getData().size() > 0) {
                    // Image URLs are built by appending the file name from the reply to the fixed
                    // banner uploads directory.
                    Picasso.with(mContext)
                            .load("http://www.app-portal.example/app-admin/uploads/banner/" + homeBannerResponse.getData().get(0).getBg_image())
                            .into(homeProfile_IV);
                    Picasso.with(mContext)
                            .load("http://www.app-portal.example/app-admin/uploads/banner/" + homeBannerResponse.getData().get(0).getLogo())
                            .into(iv_banner_logo);
                    txt_all_our_production_Sub_title.setText(homeBannerResponse.getData().get(0).getProduction()+" Kw");
                } else {
                    Toast.makeText(getActivity(), "No Data", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A failed banner request is reported in a long toast carrying the error's
                // message.
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        // The arguments are the listener, a progress message, the endpoint, the body, "Key-Api"
        // and "Device-Key" each followed by its value, and a window context. The device value is
        // the ID stored in the session manager.
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..", "http://www.app-portal.example/app-admin/home_app/homeBannerData",
                jsonObject.toString(), "Key-Api", "YOUR_API_KEY",
                "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext());
        customVolley.execute();

    }

    /*  home about-us api call */
    private void getHomeAboutUsData() {
        JSONObject jsonObject = new JSONObject();

        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject responseJson) {
                System.out.println("Response " + responseJson);
                homeAboutUsResponse = HomeAboutUsResponse.create(responseJson.toString());

                // Texts are set only when at least one entry arrives. There is no else branch, so
                // an empty or unparsable reply leaves the layout's own texts in place.
                if (homeAboutUsResponse != null && homeAboutUsResponse.getData().size() > 0) {

                    // The content is set before justify is called, so justification works on the
                    // loaded text.
                    txtAboutVivaanFullText.setText(new SpannableString(homeAboutUsResponse.getData().get(0).getContent()));
                    TextJustification.justify(txtAboutVivaanFullText);

                    txtAboutVivaan.setText(homeAboutUsResponse.getData().get(0).getPage_title());
                    txt_solar_about_us_sub_title.setText(homeAboutUsResponse.getData().get(0).getPage_sub_title());

                }
            }

            // Errors on this request are dropped silently, and the about-us views keep their
            // layout defaults.
            @Override
            public void onError(VolleyError error) {
            }
        };
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..", "http://www.app-portal.example/app-admin/home_app/homeAboutusData",
                jsonObject.toString(), "Key-Api", "YOUR_API_KEY",
                "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext());
        customVolley.execute();

    }

    /*  Home_Product Recycler view api call */
    private void getHomeProjectRecyclerData() {
        JSONObject jsonObject = new JSONObject();

        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject responseJson) {
                homeProjectRecycleResponse = HomeProjectRecycleResponse.create(responseJson.toString());


                // Unlike the other callbacks, this one also checks getData() for null. The adapter
                // is created only when at least one project arrives, so an empty reply leaves the
                // RecyclerView without an adapter.
                if (homeProjectRecycleResponse != null && homeProjectRecycleResponse.getData() != null && homeProjectRecycleResponse.getData().size() > 0) {

                    // The adapter receives the reply's list directly, and the RecyclerView shows
                    // those items.
                    homeProjectRecylerAdapter = new HomeProjectRecylerAdapter(mContext, homeProjectRecycleResponse.getData());
                    mRecyclerView.setAdapter(homeProjectRecylerAdapter);

                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        };
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..", "http://www.app-portal.example/app-admin/home_app/homeProjectData",
                jsonObject.toString(), "Key-Api", "YOUR_API_KEY",
                "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext());
        customVolley.execute();

    }

    private void initEvents() {
    }
}
