/*
 * Loads and shows the maintenance report for one project as a list in a RecyclerView. The project
 * arrives in the argument bundle that newInstance fills, and onCreateView binds the views, reads
 * the project id, sends the first request and then wires the two arrow buttons. Each request is
 * rebuilt from the fields project_id, text_date and report_request. The response listener fills
 * the list from the first data entry and writes that entry's date, reformatted, into the date text
 * view. The arrow buttons read that text back as the date of their next request, so the text view
 * carries state from one response to the next request. A refresh is also sent each time the
 * fragment becomes visible after its view exists.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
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
import com.zalledex.tis.vivaansolar.adapter.ONM_Maintenance_Report_Recycler_Adapter;
import com.zalledex.tis.vivaansolar.pojo.ONMActivity.ONMProjectListResponse;
import com.zalledex.tis.vivaansolar.pojo.ONM_Maintenance_Report.ONM_Maintenance_Report_Response;
import com.zalledex.tis.vivaansolar.pojo.ONM_Maintenance_Report.ONM_Maintenance_Request;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ONM_Maintenance_Report_Fragment extends Fragment{

    private View parent_view;
    private Context mContext;
    private ONM_Maintenance_Report_Response onm_maintenance_report_response;
    private SessionManager sessionManager;
    private RecyclerView maintanance_report_recycler;
    private RecyclerView.LayoutManager mLayoutManager;
    private TextView txt_maintenance_report_date,txt_maintenance_report_date_new,txt_maintenance_report_date2;
    private ImageView maintenance_report_left_nav, maintenance_report_right_nav;
    private ONM_Maintenance_Request onm_maintenance_request;
    /**
     * The values copied into every new request. project_id is fixed once the arguments are read,
     * and the arrow buttons overwrite the other two before each request.
     */
    private String project_id;
    private String text_date;
    private String report_request;
    private RelativeLayout maintanance_relative_layout,txt_data_not_found_relative_layout;
    private ONMProjectListResponse.ONMProjectListData projectListData;

    /**
     * Bundle key shared by newInstance, which writes the project, and initViewValue, which reads
     * it back.
     */
    public static final String PROJECT_DATA = "project_data";
    public ONM_Maintenance_Report_Fragment() {

    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        parent_view = inflater.inflate(R.layout.onm_maintaince_frg_demo_layout,container,false);

            // Order matters: initView creates the SessionManager and views that the request and
            // its listener use, and initViewValue sets project_id and the starting values before
            // the first request is built.
            initView();
            initViewValue();
            httpRequestForONM_MaintenanceReport();
            initEvents();


        return parent_view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The parent_view check drops calls that arrive before onCreateView has run, when the
        // session manager, views and request fields are not yet set; the first load is sent from
        // onCreateView instead.
        if (isVisibleToUser && parent_view != null) {
            httpRequestForONM_MaintenanceReport();
        }
    }


    private void initView(){
        mContext=getActivity();
        sessionManager = new SessionManager(mContext);
        txt_maintenance_report_date = (TextView) parent_view.findViewById(R.id.txt_maintenance_report_date);
        maintanance_report_recycler = (RecyclerView) parent_view.findViewById(R.id.maintanance_report_recycler);
        maintenance_report_left_nav = (ImageView) parent_view.findViewById(R.id.maintenance_report_left_nav);
        maintenance_report_right_nav = (ImageView) parent_view.findViewById(R.id.maintenance_report_right_nav);
        txt_maintenance_report_date2 = (TextView) parent_view.findViewById(R.id.txt_maintenance_report_date2);
        txt_maintenance_report_date_new = (TextView) parent_view.findViewById(R.id.txt_maintenance_report_date_new);
        maintanance_relative_layout = (RelativeLayout)parent_view.findViewById(R.id.maintanance_relative_layout);
        txt_data_not_found_relative_layout = (RelativeLayout)parent_view.findViewById(R.id.txt_data_not_found_relative_layout);

        // Built once here but only attached to the RecyclerView inside a successful response, so
        // the list has no layout manager until then.
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        maintanance_report_recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());

    }

    private void initViewValue(){
        projectListData = new ONMProjectListResponse.ONMProjectListData();
        // Replaces the empty object created just above; the fragment is expected to be built
        // through newInstance so the arguments hold the project.
        projectListData = (ONMProjectListResponse.ONMProjectListData)getArguments().getSerializable(PROJECT_DATA);

        project_id = projectListData.getProject_id();
        // Starting date and report_req, both "3", sent with the first request and with any
        // visibility refresh before an arrow is pressed.
        text_date ="3";
        report_request ="3";
    }

    private void initEvents(){
        maintenance_report_left_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the date currently shown, which after a successful load is the dd-MM-yyyy
                // string from changeDate, and sends it back with report_req "1"; the right arrow
                // does the same with "2".
                String month_data = txt_maintenance_report_date.getText().toString().trim();

                report_request ="1";

                text_date = month_data;
                httpRequestForONM_MaintenanceReport();
                // Prints the request object that the call above just built.
                System.out.println("Check Date:-"+onm_maintenance_request.serialize());
            }
        });

        maintenance_report_right_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month_data   = txt_maintenance_report_date.getText().toString().trim();
                report_request ="2";

                text_date = month_data;
                httpRequestForONM_MaintenanceReport();
                System.out.println("Check Date:-"+onm_maintenance_request.serialize());
            }
        });

    }


    private void httpRequestForONM_MaintenanceReport(){

        // A fresh request object is built per call, so it always holds the current field values;
        // the field is also read by myPortfolioHttpRequest and by the arrow handlers' logging.
        onm_maintenance_request = new ONM_Maintenance_Request();
        onm_maintenance_request.setProject_id(project_id);
        onm_maintenance_request.setDate(text_date);
        onm_maintenance_request.setReport_req(report_request);
        myPortfolioHttpRequest();
    }
    private void myPortfolioHttpRequest() {


        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute (JSONObject jsonObject){
                // The response can arrive after the fragment has left its activity; in that case
                // nothing on screen is touched.
                if (getActivity() == null) return;

               onm_maintenance_report_response = ONM_Maintenance_Report_Response.create(jsonObject.toString());
                if (onm_maintenance_report_response.isStatus()){
                    maintanance_report_recycler.setVisibility(View.VISIBLE);
                    // Only logs each entry's list; nothing here changes the display.
                    for(int i=0;i<onm_maintenance_report_response.getData().size();i++){
                        System.out.println("Data:-"+onm_maintenance_report_response.getData().get(i).getList());
                    }
                    maintanance_report_recycler.setLayoutManager(mLayoutManager);
                    // Only the first data entry's list is shown, and a new adapter replaces the
                    // old one on every successful response.
                    ONM_Maintenance_Report_Recycler_Adapter onm_maintenance_report_recycler_adapter = new ONM_Maintenance_Report_Recycler_Adapter(mContext,onm_maintenance_report_response.getData().get(0).getList());
                    maintanance_report_recycler.setAdapter(onm_maintenance_report_recycler_adapter);
                    System.out.println("Data:-"+onm_maintenance_report_response.getData().get(0).getList().size());
                    // This text is what the next arrow press sends as the date, so each navigation
                    // step starts from the date of the last successful response.
                    txt_maintenance_report_date.setText(changeDate(onm_maintenance_report_response.getData().get(0).getDate()));

                }else{
                    // On a false status the list keeps its previous adapter and contents, and the
                    // date text is left unchanged.
                    Toast.makeText(mContext,"Data not available",Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onError (VolleyError error){
                Toast.makeText(mContext,error.getMessage(),Toast.LENGTH_LONG).show();
            }

        };

        // Hands CustomVolley the listener, a progress message, the endpoint, the serialized
        // request and two name/value pairs, the second holding the device id stored by
        // SessionManager; the window context is passed along as well.
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.app-portal.example/app-admin/onm_app/webAppGetOnmMaintenanceReport", onm_maintenance_request.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(),getActivity().getWindow().getContext());
        customVolley.execute();

        System.out.println("Check Date:-"+onm_maintenance_request.serialize());



    }

    /*Change Date Convert*/
    private String changeDate(String beforeText) {

        String afterText = null;
        // Reads the server's year-first pattern and rewrites it day-first, so only the field order
        // changes and the month stays in the middle.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        Date dateObj = null;
        // A ParseException is only printed, leaving dateObj null for the format call below.
        try {
            dateObj = format.parse(beforeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        afterText = sdf.format(dateObj);

        return afterText;

    }

    /**
     * Stores the project in a one-entry bundle under PROJECT_DATA; arguments set this way are kept
     * when Android re-creates the fragment.
     */
    public static ONM_Maintenance_Report_Fragment newInstance(ONMProjectListResponse.ONMProjectListData projectListData){
        ONM_Maintenance_Report_Fragment onm_maintenance_report_fragment = new ONM_Maintenance_Report_Fragment();
        Bundle args = new Bundle(1);
        args.putSerializable(PROJECT_DATA, projectListData);
        onm_maintenance_report_fragment.setArguments(args);
        return onm_maintenance_report_fragment;

    }



}
