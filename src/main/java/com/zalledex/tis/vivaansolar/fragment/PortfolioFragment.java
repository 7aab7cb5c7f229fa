/*
 * Shows the latest generation figures for one solar project, along with a tabbed graph pager and
 * the current weather for the project's city. The project arrives through the two-argument
 * constructor and is kept in the arguments so that onCreate can read it back. onCreateView binds
 * the views and builds the four-tab pager for the project. projectDetail then posts a detail
 * request for the project id. Its listener fills the text fields and the two progress rings from
 * the first data entry, or shows the not-found layout when the list is empty. A filled response
 * has its city geocoded, and GeocoderHandler then starts a weather lookup whose description and
 * temperature fill two text views. The refresh icon repeats the whole chain.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.CircleProgressBar.CircleProgressBar;
import com.zalledex.tis.vivaansolar.FoundWeather.Function;
import com.zalledex.tis.vivaansolar.LocationTracker.GeocodingLocation;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.Portfolio_Graph_Pager_Adapter;
import com.zalledex.tis.vivaansolar.pojo.MyPortfolio.MyPortfolioRequest;
import com.zalledex.tis.vivaansolar.pojo.MyPortfolio.MyPortfolioResponse;
import com.zalledex.tis.vivaansolar.pojo.MyPortfolio.ProjectDetailRequest;
import com.zalledex.tis.vivaansolar.pojo.MyPortfolio.ProjectDetailResponse;
import com.zalledex.tis.vivaansolar.pojo.MyPortfolio.ProjectDetailResponseAttr;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class PortfolioFragment extends Fragment {

    public static final String  PROJECTCITYNAME = "projectname";
    public static final String  SOLARCAPACITY = "solarcapacity";
    public static final String  TODAYLUNITS = "todayunits";
    public static final String  MONTHSUNITS = "monthunits";
    public static final String  TOTALUNITS = "totalunits";
    public static final String  SOLAR_CO2 = "solar_co2";
    public static final String  SOLAR_GF_PER_DAY = "solar_gf_per_day";
    public static final String  SOLAR_POWER = "solar_power";
    private View parentView;
    /**
     * Created in initView; projectDetail reads the device id from it, so initView must run first.
     */
    private SessionManager sessionManager;
    private MyPortfolioResponse myPortfolioResponse;
    private MyPortfolioRequest myPortfolioRequest;
    private Handler mHandler;
    private String[] mMonths = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private ArrayList<MyPortfolioResponse.DataAttr.ProjectsList> projectsLists;
    private Context mContext;
    /**
     * The chart area and the not-found panel are shown one at a time, switched by each detail
     * response.
     */
    private RelativeLayout ivPaiChartLayout, txt_data_not_found_layout;
    private TextView txtProjectCityName, txtSolarCapacity, txtTodayUnits, txtMonthsUnits, txtTotalUnits, txt_weather_temprature;
    private TextView txt_co2,txt_no_of_tree_planted,txtco2_ton,txt_solar_power,txt_gf_per_day,txt_set_updated_time;
    private ProjectDetailResponse projectDetailResponse;
    private ProjectDetailRequest projectDetailRequest;
    private CircleProgressBar circle_progress_view1,circle_progress_view2;
    private Typeface weatherFont;
    /**
     * locationAddress, getLat and getLong are written by GeocoderHandler and keep their values
     * across refreshes; getLat and getLong feed the weather lookup.
     */
    private String locationAddress;
    private String getLat;
    private String getLong;
    private TextView txt_weather_icon;
    private ImageView refresh_icon;

    /**
     * The project whose id every detail request sends and which the pager adapter receives.
     */
    private MyPortfolioResponse.DataAttr.ProjectsList projectObject;
    private TabLayout portfolio_tab_layout;
    private ViewPager portfolio_view_pager;

    public PortfolioFragment() {
        // Required empty public constructor
    }

    /**
     * The project also goes into the arguments, which the system keeps when it rebuilds the
     * fragment through the empty constructor; onCreate reads it back.
     */
    public PortfolioFragment(Context context, MyPortfolioResponse.DataAttr.ProjectsList projectsObj) {
        projectObject = projectsObj;
        mContext = context;
        Bundle args = new Bundle();
        args.putSerializable("project", projectsObj);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding "project". An instance made by the empty constructor with no
        // arguments set has getArguments() null and fails here.
        projectObject = (MyPortfolioResponse.DataAttr.ProjectsList) getArguments().getSerializable("project");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        parentView = inflater.inflate(R.layout.portfolio_one_fragmnent_layout_demo, container, false);
        // The order matters: initView creates sessionManager and binds every view that
        // projectDetail's listener and initEvents use.
        initView();
        initViewValue();
        projectDetail();
        initEvents();
        return parentView;
    }

    private void initView() {

        // mContext holds the application context only until the end of initView, where it is
        // replaced by the activity that SessionManager receives.
        mContext = getActivity().getApplicationContext();
        mHandler = new Handler();

        txtProjectCityName = (TextView) parentView.findViewById(R.id.txtProjectCityName);
        txtSolarCapacity = (TextView) parentView.findViewById(R.id.txtSolarCapacity);
        txtTodayUnits = (TextView) parentView.findViewById(R.id.txtTodayUnits);
        txtMonthsUnits = (TextView) parentView.findViewById(R.id.txtMonthsUnits);
        txtTotalUnits = (TextView) parentView.findViewById(R.id.txtTotalUnits);
        txt_weather_icon = (TextView) parentView.findViewById(R.id.txt_weather_icon);
        txt_co2 = (TextView) parentView.findViewById(R.id.txt_co2);
        txt_no_of_tree_planted = (TextView) parentView.findViewById(R.id.txt_no_of_tree_planted);


        txt_weather_temprature = (TextView) parentView.findViewById(R.id.txt_weather_temprature);
        txtco2_ton = (TextView) parentView.findViewById(R.id.txtco2_ton);
        txt_solar_power = (TextView) parentView.findViewById(R.id.txt_solar_power);
        txt_gf_per_day = (TextView) parentView.findViewById(R.id.txt_gf_per_day);
        txt_set_updated_time = (TextView) parentView.findViewById(R.id.txt_set_updated_time);
        refresh_icon = (ImageView) parentView.findViewById(R.id.refresh_icon);
        ivPaiChartLayout = (RelativeLayout) parentView.findViewById(R.id.ivPaiChartLayout);
        txt_data_not_found_layout = (RelativeLayout) parentView.findViewById(R.id.txt_data_not_found_layout);
        circle_progress_view1 = (CircleProgressBar) parentView.findViewById(R.id.circle_progress_view1);
        circle_progress_view2 = (CircleProgressBar) parentView.findViewById(R.id.circle_progress_view2);
        // Both rings get the same styling here; their values come only from the detail response.
        circle_progress_view1.setRoundEdgeProgress(true);
        circle_progress_view1.setTextSize(48);
        circle_progress_view1.setStartPositionInDegrees(90);

        circle_progress_view2.setRoundEdgeProgress(true);
        circle_progress_view2.setTextSize(48);
        circle_progress_view2.setStartPositionInDegrees(90);

        portfolio_tab_layout = (TabLayout) parentView.findViewById(R.id.portfolio_tab_layout);
        portfolio_view_pager = (ViewPager) parentView.findViewById(R.id.portfolio_view_pager);


        // The four tabs are added before the adapter is built because getTabCount(), now 4, is the
        // page count handed to Portfolio_Graph_Pager_Adapter together with the project.
        portfolio_tab_layout.addTab(portfolio_tab_layout.newTab().setText("Hours"));
        portfolio_tab_layout.addTab(portfolio_tab_layout.newTab().setText("Days"));
        portfolio_tab_layout.addTab(portfolio_tab_layout.newTab().setText("Months"));
        portfolio_tab_layout.addTab(portfolio_tab_layout.newTab().setText("Years"));

        //Creating our pager adapter
        Portfolio_Graph_Pager_Adapter adapter = new Portfolio_Graph_Pager_Adapter(getChildFragmentManager(), portfolio_tab_layout.getTabCount(),projectObject);

        //Adding adapter to pager
        portfolio_view_pager.setAdapter(adapter);

        // Ties tab selection and pager swipes to each other in both directions.
        portfolio_tab_layout.setupWithViewPager(portfolio_view_pager);
        mContext = getActivity();
        sessionManager = new SessionManager(mContext);

    }

    private void initViewValue() {

        // Html.fromHtml renders the sub tag, so the 2 appears as a subscript.
        txt_co2.setText(Html.fromHtml("CO<sub>2</sub> Saved:"));
    }

    private void initEvents() {
        // Each tap sends a fresh request, and the views are overwritten by whichever response
        // arrives.
        refresh_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectDetail();
            }
        });
    }

    private void projectDetail() {
        // A new request object is made on each call and carries only the project id; projectObject
        // must be non-null here.
        projectDetailRequest = new ProjectDetailRequest();

        projectDetailRequest.setProject_id(projectObject.getProject_id());
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject object) {
                // The response can arrive after the fragment has left its activity. Returning here
                // keeps the listener from touching views or starting a geocode in that case.
                if (getActivity() == null) return;
                // A null result from create is skipped without changing the screen.
                projectDetailResponse = ProjectDetailResponse.create(object.toString());
                if (projectDetailResponse != null) {
                    // Only the first data entry is shown; any later entries are ignored.
                    if (projectDetailResponse.getData().size() > 0) {
                        txt_data_not_found_layout.setVisibility(View.GONE);
                        ivPaiChartLayout.setVisibility(View.VISIBLE);
                        txtProjectCityName.setText(projectDetailResponse.getData().get(0).getS_address());
                        txtSolarCapacity.setText("Solar Capacity " + projectDetailResponse.getData().get(0).getSolar_capacity() + " KW");
                        txtTodayUnits.setText(projectDetailResponse.getData().get(0).getSolar_energy_today() + " Units");
                        txtMonthsUnits.setText(projectDetailResponse.getData().get(0).getSolar_energy_this_month() + " Units");
                        txtTotalUnits.setText(projectDetailResponse.getData().get(0).getSolar_energy_total() + " Units");
                        txt_set_updated_time.setText(String.valueOf(projectDetailResponse.getData().get(0).getUpdatedTime()));


                        // Going through String.valueOf lets the getter's value be parsed whatever
                        // its type; a non-numeric value throws NumberFormatException.
                        // DecimalFormat("#") drops the fraction with half-even rounding, so 1234.6
                        // becomes "1235 KGs".
                        double solarCo2 = Double.parseDouble(String.valueOf(projectDetailResponse.getData().get(0).getSolar_co2()));
                        DecimalFormat df = new DecimalFormat("#");
                        txtco2_ton.setText(df.format(solarCo2) + " KGs");
                        txt_solar_power.setText(projectDetailResponse.getData().get(0).getSolar_power() + " KW");
                        txt_no_of_tree_planted.setText(String.valueOf(projectDetailResponse.getData().get(0).getSolar_tree_plant()));
                        txt_gf_per_day.setText(projectDetailResponse.getData().get(0).getSolar_GF_per_day() + " KW");
                        // The ring values are parsed from strings; a value that is not a number
                        // throws before the labels below are set.
                        circle_progress_view1.setProgress(Float.parseFloat(projectDetailResponse.getData().get(0).getSolar_generation_percentage()));
                        circle_progress_view2.setProgress(Float.parseFloat(projectDetailResponse.getData().get(0).getSolar_GF_per_day2()));
                        // The ring labels use the same two strings rounded by "#0" to whole
                        // numbers, so a progress of 87.6 shows as "88%".
                        NumberFormat formatter = new DecimalFormat("#0");
                        double SolarGenrationPer = Double.parseDouble(String.format(projectDetailResponse.getData().get(0).getSolar_generation_percentage()));
                        double SolarGfPer = Double.parseDouble(String.format(projectDetailResponse.getData().get(0).getSolar_GF_per_day2()));
                        String SolarGenrationPerStr = String.valueOf(formatter.format(SolarGenrationPer));
                        String SolarGfPerStr = String.valueOf(formatter.format(SolarGfPer));

                        circle_progress_view1.setText(SolarGenrationPerStr + "%");
                        circle_progress_view2.setText(SolarGfPerStr + "%");

                        // Only a non-empty response starts the geocode, so the weather is
                        // refreshed only together with the project data.
                        getLatLongViaAddress(projectDetailResponse.getData().get(0).getCity());
                    } else {
                        txt_data_not_found_layout.setVisibility(View.VISIBLE);
                        ivPaiChartLayout.setVisibility(View.GONE);
                    }
                }

            }

            // A failed request leaves every view as it was, and no message is shown from here.
            @Override
            public void onError(VolleyError error) {

            }
        };
        // The request is sent on execute() with the listener, a progress message, the endpoint,
        // the serialized request body, four fixed strings, the device id from SessionManager and
        // the window's context; the result comes back to postExecute or onError.
        new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.portal.example/app-admin/home_app/webAppGetProjectsDetailsByProject", projectDetailRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key",
                sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext()).execute();
    }

    /**
     * GeocodingLocation reports back by sending a Message to the new GeocoderHandler, so the
     * result arrives on the looper of the thread that created the handler rather than as a return
     * value.
     */
    private void getLatLongViaAddress(String city) {
        GeocodingLocation locationAddress = new GeocodingLocation();
        locationAddress.getAddressFromLocation(city, getActivity(), new GeocoderHandler());
    }
    /**
     * A non-static inner class, so it can call getActivity() and write the fragment's location
     * fields.
     */
    private class GeocoderHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            // Messages are dropped once the fragment is detached, since the toasts and the weather
            // views need the activity.
            if (getActivity() == null) return;

            switch (message.what) {
                // what 1 carries the address, the two coordinates as strings, and a message in the
                // Message's data Bundle.
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    getLat = bundle.getString("get_lat");
                    getLong = bundle.getString("get_long");

                    String locationName = bundle.getString("message");

                    if (getLat != null && getLong != null) {

                    } else {
                        // Shown when either coordinate is missing.
                        Toast.makeText(getActivity(), "Unable to find latitude and longitude", Toast.LENGTH_LONG).show();
                    }
                    break;
                // Any other what clears the address, keeps getLat and getLong from the previous
                // lookup, and shows the message string from the Bundle.
                default:
                    locationAddress = null;
                    String locationName1 = message.getData().getString("message");

                    Toast.makeText(getActivity(), locationName1, Toast.LENGTH_LONG).show();
            }
            // Weather lookup runs even when no coordinates were found
            new Function.placeIdTask(new Function.AsyncResponse() {
                // Of the eight values, only the description and the temperature are used; the
                // temperature is shown with "C" appended, so "31" becomes "31C".
                @Override
                public void processFinish(String weather_city, String weather_description, String weather_temperature, String weather_wind, String weather_pressure, String weather_icon, String weather_updatedOn, String weather_humidity) {

                    txt_weather_icon.setText(weather_description);
                    txt_weather_temprature.setText(weather_temperature+"C");
                }
            }).execute(getLat, getLong);

        }
    }

}
