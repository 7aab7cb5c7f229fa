/*
 * Shows one project's energy consumption for a single day as a list, with a header date and two
 * arrows that ask the server for other days. onCreateView inflates the layout, finds the views,
 * sends a first request numbered 3 and wires the arrows, which send requests numbered 1 and 2.
 * Each request carries the project id from the fragment arguments and the date held in get_date. A
 * successful reply fills the header from the first data entry, resets get_date to that entry's
 * date and replaces the list adapter. A status-false reply to the first load swaps to a no-data
 * panel, while later status-false replies only show a toast.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.ONMConsumtionRecyclerAdapter;
import com.zalledex.tis.vivaansolar.pojo.ONMActivity.ONMProjectListResponse;
import com.zalledex.tis.vivaansolar.pojo.ONMEnergyConsumption.ONMEnergyConsumptionRequest;
import com.zalledex.tis.vivaansolar.pojo.ONMEnergyConsumption.ONMEnergyConsumptionResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class ONM_Billing_Consumption_Fragment extends Fragment {


    private Context mContext;

    private TextView txt_month_year_value,txt_month_year_value2;
    private ImageView consumption_left_nav,cunsumption_right_nav;
    private RelativeLayout data_not_found_consumption_relative_layout,relative_layout,top_relativ_layout;

    private RecyclerView onm_consumption_recycler;

    private RecyclerView.LayoutManager mLayoutManager;
    private Drawable mDivider;
    public static final String PROJECT_DATA = "project_data";
    /**
     * get_date is the date text sent with the next request. It starts as the header text or a
     * placeholder, and after each successful reply it becomes that reply's yyyy-MM-dd date.
     * get_request_no is the number of the request built last.
     */
    private String get_request_no,get_date;
    private SessionManager sessionManager;
    /**
     * Root view from onCreateView. It stays null until then, and setUserVisibleHint checks it
     * before touching any view.
     */
    private View parent_view;

    private ArrayList<ONMEnergyConsumptionResponse.DataAttr.EnergyDataAttr> onmConsumptionEnergyAttr;
    private ONMEnergyConsumptionRequest energyConsumptionRequest;
    private ONMEnergyConsumptionResponse onmEnergyConsumptionResponse;
    private ONMProjectListResponse.ONMProjectListData projectListData;

    public ONM_Billing_Consumption_Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        parent_view = inflater.inflate(R.layout.onm_consumption_fragment_layout, container, false);

        // Order matters: initViewsValue uses the views and SessionManager set up in initView, and
        // the arrows wired in initViewEvents rebuild the request from the projectListData loaded
        // by initViewsValue.
        initView();
        initViewsValue();
        initViewEvents();
        return parent_view;
    }

    private void initView(){
        mContext = getActivity();

        txt_month_year_value = (TextView) parent_view.findViewById(R.id.txt_month_year_value);
        txt_month_year_value2 = (TextView) parent_view.findViewById(R.id.txt_month_year_value2);
        consumption_left_nav = (ImageView) parent_view.findViewById(R.id.consumption_left_nav);
        cunsumption_right_nav = (ImageView) parent_view.findViewById(R.id.cunsumption_right_nav);
        data_not_found_consumption_relative_layout = (RelativeLayout) parent_view.findViewById(R.id.data_not_found_consumption_relative_layout);
        relative_layout = (RelativeLayout) parent_view.findViewById(R.id.relative_layout);
        top_relativ_layout = (RelativeLayout) parent_view.findViewById(R.id.top_relativ_layout);
        onm_consumption_recycler = (RecyclerView)parent_view.findViewById(R.id.onm_consumption_recycler);

        // The layout manager is attached to the list only after a successful reply. The divider is
        // added once for each inflated view, so the decorations do not pile up.
        mLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        onm_consumption_recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());
        sessionManager = new SessionManager(mContext);

    }

    private void initViewsValue(){

        // This is read before any reply arrives, so it is the header text from the layout. When it
        // is empty, the placeholder below is sent as the date.
        get_date= txt_month_year_value.getText().toString().trim();

        get_request_no = "3";
        if(get_date.equals("")||get_date.equals(null)){
            get_date = "dd-mm-yyyy";
        }
        energyConsumptionRequest = new ONMEnergyConsumptionRequest();
        projectListData = new ONMProjectListResponse.ONMProjectListData();
        // Requires the arguments bundle set by newInstance. Without it, getArguments() returns
        // null and this line throws.
        projectListData = (ONMProjectListResponse.ONMProjectListData)getArguments().getSerializable(PROJECT_DATA);

        energyConsumptionRequest.setProject_id(projectListData.getProject_id());
        energyConsumptionRequest.setDate(get_date);
        energyConsumptionRequest.setRequest_no(get_request_no);

        // The request is serialized when the call is built inside httpConsumptionCalling, so the
        // reassignment of get_date in initViewEvents does not alter this first request.
        httpConsumptionCalling();

    }

    private void initViewEvents(){

        // If the header is still empty here, get_date becomes this second placeholder. The arrows
        // send it until a successful reply replaces get_date.
        get_date= txt_month_year_value.getText().toString().trim();
        if(get_date.equals("")||get_date.equals(null)){
            get_date = "current date";
        }

        // Both listeners read get_date when clicked, not when wired, so they send the date of the
        // most recent successful reply. Left sends request number 1 and right sends 2.
        consumption_left_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                get_request_no = "1";
                energyConsumptionRequest = new ONMEnergyConsumptionRequest();
                energyConsumptionRequest.setDate(get_date);
                energyConsumptionRequest.setProject_id(projectListData.getProject_id());
                energyConsumptionRequest.setRequest_no(get_request_no);

                httpConsumptionCalling1();
            }
        });

        cunsumption_right_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                get_request_no = "2";
                energyConsumptionRequest = new ONMEnergyConsumptionRequest();
                energyConsumptionRequest.setProject_id(projectListData.getProject_id());
                energyConsumptionRequest.setDate(get_date);
                energyConsumptionRequest.setRequest_no(get_request_no);

                httpConsumptionCalling1();
            }
        });


    }

    // called by the system when the tab holding this fragment becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before onCreateView has run. The null check skips it then, leaving
        // the first load to initViewsValue.
        if (isVisibleToUser && parent_view != null) {

            get_date= txt_month_year_value.getText().toString().trim();

            // Same request as the first load (number 3 with the header date or the placeholder),
            // but sent through httpConsumptionCalling1, which on failure leaves the panel as it is.
            get_request_no = "3";
            if(get_date.equals("")||get_date.equals(null)){
                get_date = "dd-mm-yyyy";
            }
            energyConsumptionRequest = new ONMEnergyConsumptionRequest();
            projectListData = new ONMProjectListResponse.ONMProjectListData();
            projectListData = (ONMProjectListResponse.ONMProjectListData)getArguments().getSerializable(PROJECT_DATA);

            energyConsumptionRequest.setProject_id(projectListData.getProject_id());
            energyConsumptionRequest.setDate(get_date);
            energyConsumptionRequest.setRequest_no(get_request_no);

            httpConsumptionCalling1();

        }
    }

    /**
     * Turns year-month-day text into day, abbreviated month name and year for the header, with the
     * month name following the default locale. A parse failure is only printed, and date2 is then
     * still null when it is passed to format.
     */
    private String changeDate(String date) {

        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date2 = null;

        try {
            date2 = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputFormat.format(date2);
    }

    /**
     * Parses and reformats with the same pattern. Because parse(String) need not consume the whole
     * text, a value with trailing characters such as a time comes back as just its year-month-day
     * part, and the lenient default parser rolls out-of-range fields over.
     */
    private String changeDate2(String date) {

        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "yyyy-MM-dd";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date2 = null;

        try {
            date2 = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputFormat.format(date2);
    }

    ////// Http Consumption API Calling /////////////
    private void httpConsumptionCalling() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                // The reply can arrive after the fragment has left its activity. Returning here
                // keeps the code from touching views or using a null context.
                if (getActivity() == null) return;

                onmEnergyConsumptionResponse = ONMEnergyConsumptionResponse.create(jsonObject.toString());
                if(onmEnergyConsumptionResponse.isStatus()){

                    onmConsumptionEnergyAttr = new ArrayList<ONMEnergyConsumptionResponse.DataAttr.EnergyDataAttr>();
                    onm_consumption_recycler.setVisibility(View.VISIBLE);
                    top_relativ_layout.setVisibility(View.VISIBLE);
                    data_not_found_consumption_relative_layout.setVisibility(View.GONE);
                    // Only the first data entry is read, so a successful reply is expected to hold
                    // at least one entry. Its date sets the header and, normalized by changeDate2,
                    // becomes get_date for the next arrow request.
                    txt_month_year_value.setText(changeDate(onmEnergyConsumptionResponse.getData().get(0).getDate().getDate()));
                    txt_month_year_value.setText(changeDate(onmEnergyConsumptionResponse.getData().get(0).getDate().getDate()));
                    get_date= changeDate2(onmEnergyConsumptionResponse.getData().get(0).getDate().getDate());


                    onm_consumption_recycler.setLayoutManager(mLayoutManager);
                    // A new adapter is built for each reply, replacing the list contents as a
                    // whole rather than merging them.
                    ONMConsumtionRecyclerAdapter onmConsumtionRecyclerAdapter = new ONMConsumtionRecyclerAdapter(mContext,onmEnergyConsumptionResponse.getData().get(0).getEnergyData());
                    onm_consumption_recycler.setAdapter(onmConsumtionRecyclerAdapter);
                    Toast.makeText(mContext,onmEnergyConsumptionResponse.getMessage(),Toast.LENGTH_LONG).show();
                }else {

                    // Only the first-load path switches to the no-data panel; a later success in
                    // httpConsumptionCalling1 switches back.
                    top_relativ_layout.setVisibility(View.GONE);
                    data_not_found_consumption_relative_layout.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext,"Data not available",Toast.LENGTH_LONG).show();
                }



            }

            @Override
            public void onError(VolleyError volleyError) {
                // Network errors leave every view as it was and only show the error message.
                Toast.makeText(mContext,volleyError.getMessage(),Toast.LENGTH_LONG).show();
            }
        };

        // Posts the serialized request together with the name/value pairs Key-Api and Device-Key,
        // the latter taking the device id kept by SessionManager. getActivity() must be non-null
        // at this point.
        CustomVolley customVolley = new CustomVolley(volleyTaskListener,"Please Wait..","https://www.energyportal.example/app-admin/onm_app/webAppGetEnergyConsumption",energyConsumptionRequest.serialize(),"Key-Api","YOUR_API_KEY","Device-Key",sessionManager.get_KEY_ANDROID_ID(),getActivity().getWindow().getContext());

        customVolley.execute();

    }

    /**
     * Same request and response handling as httpConsumptionCalling, except that on failure it
     * shows only the toast; it is used for the arrows and for tab reselection.
     */
    private void httpConsumptionCalling1() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                if (getActivity() == null) return;

                onmEnergyConsumptionResponse = ONMEnergyConsumptionResponse.create(jsonObject.toString());
                if(onmEnergyConsumptionResponse.isStatus()){

                    onmConsumptionEnergyAttr = new ArrayList<ONMEnergyConsumptionResponse.DataAttr.EnergyDataAttr>();
                    onm_consumption_recycler.setVisibility(View.VISIBLE);
                    top_relativ_layout.setVisibility(View.VISIBLE);
                    data_not_found_consumption_relative_layout.setVisibility(View.GONE);
                    txt_month_year_value.setText(changeDate(onmEnergyConsumptionResponse.getData().get(0).getDate().getDate()));
                    txt_month_year_value.setText(changeDate(onmEnergyConsumptionResponse.getData().get(0).getDate().getDate()));
                    // As in httpConsumptionCalling, the first entry's date becomes get_date, so
                    // repeated arrow presses are sent relative to the day just shown.
                    get_date= changeDate2(onmEnergyConsumptionResponse.getData().get(0).getDate().getDate());

                    onm_consumption_recycler.setLayoutManager(mLayoutManager);
                    ONMConsumtionRecyclerAdapter onmConsumtionRecyclerAdapter = new ONMConsumtionRecyclerAdapter(mContext,onmEnergyConsumptionResponse.getData().get(0).getEnergyData());
                    onm_consumption_recycler.setAdapter(onmConsumtionRecyclerAdapter);
                    Toast.makeText(mContext,onmEnergyConsumptionResponse.getMessage(),Toast.LENGTH_LONG).show();
                }else {

                    Toast.makeText(mContext,"Data not available",Toast.LENGTH_LONG).show();
                }



            }

            @Override
            public void onError(VolleyError volleyError) {
                Toast.makeText(mContext,volleyError.getMessage(),Toast.LENGTH_LONG).show();
            }
        };

        CustomVolley customVolley = new CustomVolley(volleyTaskListener,"Please Wait..","https://www.energyportal.example/app-admin/onm_app/webAppGetEnergyConsumption",energyConsumptionRequest.serialize(),"Key-Api","YOUR_API_KEY","Device-Key",sessionManager.get_KEY_ANDROID_ID(),getActivity().getWindow().getContext());

        customVolley.execute();

    }

    /**
     * Stores the project under PROJECT_DATA, so it must be Serializable. Fragment arguments
     * survive re-creation through the empty constructor, which constructor parameters would not.
     * initViewsValue and setUserVisibleHint read the project back from these arguments.
     */
    public static ONM_Billing_Consumption_Fragment newInstance(ONMProjectListResponse.ONMProjectListData projectListData){
        ONM_Billing_Consumption_Fragment f = new ONM_Billing_Consumption_Fragment();
        Bundle args = new Bundle();
        args.putSerializable(PROJECT_DATA,projectListData);
        f.setArguments(args);
        return f;

    }

}
