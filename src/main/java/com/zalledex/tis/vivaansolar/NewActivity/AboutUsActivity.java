/*
 * Shows one pager tab per project of the signed-in user. onCreate first finds the views and fills
 * the pager with two placeholder titles and no fragments. It then sends the project-list request.
 * On a true status, the callback rebuilds the pager with one ONM_Fragment per project, titled by
 * project code. Tab views get custom icons only for the first three positions. The order matters:
 * views and mContext must be set before the pager is filled and before the SessionManager is built
 * from mContext.
 */
package com.zalledex.tis.vivaansolar.NewActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.ONM_Activity_PagerAdapter_New;
import com.zalledex.tis.vivaansolar.adapter.ONM_ViewPager_Adapter;
import com.zalledex.tis.vivaansolar.fragment.ONM_Fragment;
import com.zalledex.tis.vivaansolar.pojo.ONMActivity.ONMProjectListRequest;
import com.zalledex.tis.vivaansolar.pojo.ONMActivity.ONMProjectListResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AboutUsActivity extends AppCompatActivity {
    /**
     * Three entries, the last two the same drawable; its length caps how many tabs get a custom
     * view.
     */
    private  int[] tabIcons = {
            R.drawable.selector_tab1,
            R.drawable.selector_tab2,
            R.drawable.selector_tab2
    };
    private Context mContext;
    private TextView toolbar_title;
    private ImageView iv_onm_back_icon;
    private TabLayout onm_tabs;
    private ViewPager   onm_viewpager;
    private ONM_ViewPager_Adapter onm_viewPager_adapter;
    private List<Fragment> fragments;
    private List<String> titles;
    private SessionManager sessionManager;
    private ONMProjectListResponse onmProjectListResponse;
    private ONMProjectListRequest onmProjectListRequest;
    private int user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onm_activity_layout);
        // Must run before initValue, which calls setAdapter on onm_viewpager and would find it
        // null otherwise.
        initView();
        initValue();

        // Repeats the same view lookups initView made, so the fields point at the same views.
        initViews();
        getProjectListRequest();
        initViewEvents();

    }

    /**
     * Keeps sessionManager in a field because the request method later reads the device key from
     * it.
     */
    private void getProjectListRequest() {
        onmProjectListRequest = new ONMProjectListRequest();
        sessionManager = new SessionManager(mContext);
        onmProjectListRequest.setUser_id(sessionManager.getKEY_USER_ID());

        onm_project_list_request();


    }

    /**
     * Sets mContext again and re-finds the toolbar title, back icon, tabs and pager.
     */
    private void initViews() {
       mContext = this;

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        iv_onm_back_icon = (ImageView) findViewById(R.id.iv_onm_back_icon);

        //initializing tab layout and view page.
        onm_tabs = (TabLayout) findViewById(R.id.onm_tabs);
        onm_viewpager = (ViewPager) findViewById(R.id.onm_viewpager);


    }

    /**
     * Builds two ONM_Fragment pages titled "123" and "456" and wires them into the pager and tabs
     * the same way the network callback does.
     */
    private void initViewsValue() {
        toolbar_title.setText("O & M");
        fragments = new ArrayList<>();
        fragments.add(new ONM_Fragment());
        fragments.add(new ONM_Fragment());


        titles = new ArrayList<>();

        titles.add("123");
        titles.add("456");

        ONM_Activity_PagerAdapter_New pagerAdapter= new ONM_Activity_PagerAdapter_New(getSupportFragmentManager(),fragments,titles);

        //set adapter
        onm_viewpager.setAdapter(pagerAdapter);

        //tab strip with view page
        onm_tabs.setupWithViewPager(onm_viewpager);
        //add icon for tab layout
        setupTabIcons();

        //this is used to select position of viewpage
        onm_viewpager.setCurrentItem(0);



    }

    /**
     * Sets the custom view of each tab there is. Icons come from tabIcons, which has three entries,
     * so positions 0 to 2 are the only ones that can be shown.
     */
    private void setupTabIcons() {
        for (int i = 0; i < onm_tabs.getTabCount() && i < tabIcons.length; i++) {
            onm_tabs.getTabAt(i).setCustomView(getTabView(i));
        }




    }
    /**
     * Inflates one tab view with no parent and prefixes the title with two spaces; position must
     * be a valid index into both titles and tabIcons.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.onm_item_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.txt_title);
        tv.setText("  "+titles.get(position));
        ImageView img = (ImageView) v.findViewById(R.id.img_title);
        img.setImageResource(tabIcons[position]);
        return v;
    }

    private void initViewEvents() {
        iv_onm_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sends the project-list request and handles its reply. On a true status, the pager is rebuilt
     * from the data. For example, three projects give three fragments and three tabs titled with
     * their codes, all with icons. A fourth project would get a tab that keeps the default look
     * from setupWithViewPager, because setupTabIcons stops at three.
     */
    private void onm_project_list_request(){
        VolleyTaskListener listener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject response) {
                onmProjectListResponse = ONMProjectListResponse.create(response.toString());

                System.out.println("Status:-"+onmProjectListResponse.getStatus());
                if(onmProjectListResponse.getStatus()){

                    // Fresh lists are made, so the lists handed to the earlier adapter are left as
                    // they were.
                    titles = new ArrayList<>();

                    fragments = new ArrayList<>();

                    for (int i=0;i<onmProjectListResponse.getData().size();i++){
                        fragments.add(ONM_Fragment.newInstance(onmProjectListResponse.getData().get(i)));
                        titles.add(onmProjectListResponse.getData().get(i).getProject_code());
                    }

                    // A new adapter replaces the placeholder one, and the tabs are set up again
                    // from it.
                    ONM_Activity_PagerAdapter_New pagerAdapter= new ONM_Activity_PagerAdapter_New(getSupportFragmentManager(),fragments,titles);

                    //set adapter
                    onm_viewpager.setAdapter(pagerAdapter);

                    //tab strip with view page
                    onm_tabs.setupWithViewPager(onm_viewpager);
                    //add icon for tab layout
                    setupTabIcons();

                    //this is used to select position of viewpage
                    onm_viewpager.setCurrentItem(0);

                    // Reads index 1, so only when there are at least two projects.
                    if (onmProjectListResponse.getData().size() > 1) {
                        System.out.println("ONM DATA:- "+onmProjectListResponse.getData().get(1).getProject_code());
                    }


                }else{
                    // A false status shows the server's message and leaves the placeholder pager
                    // in place.
                    Toast.makeText(AboutUsActivity.this,onmProjectListResponse.getMessage() , Toast.LENGTH_LONG).show();
                }



            }
            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext,error.getMessage(),Toast.LENGTH_LONG).show();
            }
        };
        (new CustomVolley(listener, "Please Wait..", "https://www.app-backend.example/app-admin/onm_app/webAppGetAllOnmProjects", onmProjectListRequest.serialize(),"Key-Api","YOUR_API_KEY","Device-Key",sessionManager.get_KEY_ANDROID_ID(), mContext)).execute();

    }

    /**
     * Sets mContext and finds the views the other init steps need.
     */
    private void initView() {
        mContext = this;



        //initializing toolbar title view.
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        //initializing back icon view.
        iv_onm_back_icon = (ImageView) findViewById(R.id.iv_onm_back_icon);

        //initializing tab layout and view page.
        onm_tabs = (TabLayout) findViewById(R.id.onm_tabs);
        onm_viewpager = (ViewPager) findViewById(R.id.onm_viewpager);


    }

    /**
     * Fills the pager with an empty fragment list and two placeholder titles, then sets up the
     * tabs and icons from it.
     */
    private void initValue() {
        fragments = new ArrayList<>();


        titles = new ArrayList<>();

        titles.add("123");
        titles.add("456");

        ONM_Activity_PagerAdapter_New pagerAdapter= new ONM_Activity_PagerAdapter_New(getSupportFragmentManager(),fragments,titles);

        //set adapter
        onm_viewpager.setAdapter(pagerAdapter);

        //tab strip with view page
        onm_tabs.setupWithViewPager(onm_viewpager);
        //add icon for tab layout
        setupTabIcons();

        //this is used to select position of viewpage
        onm_viewpager.setCurrentItem(0);
    }
}
