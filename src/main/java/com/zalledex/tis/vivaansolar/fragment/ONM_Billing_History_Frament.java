/*
 * Shows a tab where the user picks a from date and a to date, then fetches the billing history of
 * one project for that range and lists it. The project data arrives as a Serializable argument set
 * by newInstance. The two date pickers write dd-MM-yyyy text into the date fields, and the from
 * date is also kept in getFromDate so the to picker can start no earlier. Pressing the history
 * button copies both fields into frm_date and todate, builds the request and sends it through
 * CustomVolley. A successful reply fills the recycler with a fresh adapter and shows the column
 * heading; any other reply hides the heading and shows the server message.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.ONM_Billing_History_Recycler_Adapter;
import com.zalledex.tis.vivaansolar.apputill.AppUtil;
import com.zalledex.tis.vivaansolar.pojo.ONMActivity.ONMProjectListResponse;
import com.zalledex.tis.vivaansolar.pojo.ONMBillingHistory.ONM_Billing_History_Request;
import com.zalledex.tis.vivaansolar.pojo.ONMBillingHistory.ONM_Billing_History_Response;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Must be created through newInstance, since htttpRequest reads the project from the arguments
 * bundle.
 */
public class ONM_Billing_History_Frament extends Fragment {

    private View parent_view;
    private TextView btn_get_history;
    private EditText from_date_editText, to_date_editText;
    private SessionManager sessionManager;
    private ImageView from_date_icon,to_date_down_icon;
    private RecyclerView onm_billing_history_description_recycler;
    private RecyclerView.LayoutManager mLayoutManager;
    private Context mContext;
    private ONM_Billing_History_Response onm_billing_history_response;
    private ArrayList<ONM_Billing_History_Response> arrayList;
    private ONM_Billing_History_Request onm_billing_history_request;
    /**
     * getFromDate holds the last from date picked, in dd-MM-yyyy form; frm_date and todate hold
     * the field texts copied when the history button is pressed, and these are what the request
     * carries.
     */
    private String getFromDate,frm_date;
    /**
     * Captured once in initView, so both pickers open on the date the view was created, not on the
     * current date when reopened later.
     */
    private Calendar newCalendar;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog toDatePickerDialog;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog getFromDatePickerDialog;
    private DatePickerDialog getToDatePickerDialog;
    private ONMProjectListResponse.ONMProjectListData projectListData;
    private LinearLayout recycler_heading_layout;
    private String todate;

    private LinearLayout from_date_layout,to_date_layout;
    private LinearLayout et_from_date,et_to_date;
    public static final String PROJECT_CODE = "project_code";
    public static final String TYPE = "project_code";
    /**
     * initView must run before initEvents, because the listeners are attached to the views that
     * initView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent_view = inflater.inflate(R.layout.onm_billing_history_fragment_layout, container, false);

        initView();
        initEvents();
        return parent_view;
    }

    /**
     * Expects frm_date and todate to be set already by the button handler; the dates go to the
     * server as the typed dd-MM-yyyy text, not converted.
     */
    private void htttpRequest(){
        projectListData = new ONMProjectListResponse.ONMProjectListData();
        projectListData = (ONMProjectListResponse.ONMProjectListData) getArguments().getSerializable(PROJECT_CODE);
        String project_id = projectListData.getProject_id();
        System.out.println("dte:-"+todate);
        System.out.println("dte2:-"+frm_date);
        System.out.println("Print:-"+project_id);

        onm_billing_history_request = new ONM_Billing_History_Request();
        onm_billing_history_request.setProject_id(project_id);
        onm_billing_history_request.setFrom_date(frm_date);
        onm_billing_history_request.setTo_date(todate);

        onm_Billing_History_Request();

    }

    /**
     * Clears both date fields each time the tab becomes visible, so an earlier range is not
     * reused. The parent_view check skips calls made before onCreateView, when the fields are
     * still null. getFromDate keeps its old value, but the to picker cannot open until the from
     * field is filled again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && parent_view != null) {
            from_date_editText.setText(null);
            to_date_editText.setText(null);
        }
    }

    private void initView(){
        newCalendar = Calendar.getInstance();
        // A fixed locale keeps the digits and field order independent of the device; changeDate
        // parses the same pattern.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        mContext = getActivity();
        from_date_editText = (EditText)parent_view.findViewById(R.id.from_date_editText);
        to_date_editText = (EditText)parent_view.findViewById(R.id.to_date_editText);
        from_date_icon = (ImageView)parent_view.findViewById(R.id.from_date_icon);
        to_date_down_icon = (ImageView) parent_view.findViewById(R.id.to_date_down_icon);
        recycler_heading_layout = (LinearLayout)parent_view.findViewById(R.id.recycler_heading_layout);
        btn_get_history = (TextView) parent_view.findViewById(R.id.btn_get_history);

        et_from_date = (LinearLayout)parent_view.findViewById(R.id.et_from_date);
        et_to_date = (LinearLayout)parent_view.findViewById(R.id.et_to_date);

        from_date_layout = (LinearLayout)parent_view.findViewById(R.id.from_date_layout);
        to_date_layout = (LinearLayout) parent_view.findViewById(R.id.to_date_layout);

        onm_billing_history_description_recycler = (RecyclerView)parent_view.findViewById(R.id.onm_billing_history_description_recycler);
        // The layout manager is attached to the recycler only once a successful response arrives.
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        onm_billing_history_description_recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());

        sessionManager = new SessionManager(mContext);
    }

    /**
     * DatePicker months are zero-based and Calendar.set takes them the same way, so month index 2
     * is formatted as 03.
     */
    private void fromDate() {

        fromDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener () {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                from_date_editText.setText(dateFormatter.format(newDate.getTime()));
                // Kept separately so that toDate can derive its minimum date from it.
                getFromDate = from_date_editText.getText().toString().trim();
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        fromDatePickerDialog.show();


    }

    /**
     * Only reached after initEvents has checked that the from field has text, so getFromDate holds
     * a picked value here.
     */
    private void toDate(){
        toDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener () {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                to_date_editText.setText(dateFormatter.format(newDate.getTime()));
                newDate.add(Calendar.DAY_OF_MONTH,30);

            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // the to date can't be earlier than the chosen from date
        toDatePickerDialog.getDatePicker().setMinDate(AppUtil.milliseconds(changeDate(getFromDate)));
        toDatePickerDialog.show();
    }

    /**
     * Reorders a dd-MM-yyyy string into MM/dd/yyyy for AppUtil.milliseconds, swapping day and
     * month and changing the dashes to slashes. For example, day 07 of month 11 comes out as 11/07
     * followed by the same year.
     */
    private String changeDate(String text){
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        try {
            date = inputFormat.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputFormat.format(date);
    }

    /**
     * The to picker is gated on the from field having text, since its minimum date comes from the
     * chosen from date.
     */
    private void initEvents() {

        to_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!from_date_editText.getText().toString().equals(null) && !from_date_editText.getText().toString().equals("") ) {
                    toDate();
                }else{
                    Toast.makeText(getActivity(),"please select from date first",Toast.LENGTH_LONG).show();

                }
            }
        });
        from_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDate();
            }
        });


        btn_get_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todate = to_date_editText.getText().toString();
                frm_date = from_date_editText.getText().toString();
                // The texts are copied here rather than in the picker callbacks, so the request
                // uses whatever the fields show at the moment of the press.
                if(todate !=null && !"".equals(todate) && frm_date != null && !"".equals(frm_date)){
                    htttpRequest();
                }else {
                    Toast.makeText(getActivity(),"please choose from date and to date",Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Sends onm_billing_history_request, so htttpRequest must have built it first.
     */
    private void onm_Billing_History_Request() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {

            @Override
            public void postExecute(JSONObject result) {
                // The reply can arrive after the fragment is detached; returning early then avoids
                // touching views or using a missing activity.
                if (getActivity() == null) return;
                onm_billing_history_response = ONM_Billing_History_Response.create(result.toString());
                System.out.println("Status:-" + onm_billing_history_response.isStatus());

                if (onm_billing_history_response.isStatus()) {

                    // A new adapter is built for each successful reply, so it replaces any earlier
                    // list rather than appending to it.
                    onm_billing_history_description_recycler.setLayoutManager(mLayoutManager);
                    recycler_heading_layout.setVisibility(View.VISIBLE);
                    ONM_Billing_History_Recycler_Adapter onm_billing_history_recycler_adapter = new ONM_Billing_History_Recycler_Adapter(mContext, onm_billing_history_response.getData());
                    onm_billing_history_description_recycler.setAdapter(onm_billing_history_recycler_adapter);

                } else {

                     // INVISIBLE hides the heading but keeps its space, so the layout below does
                     // not shift.
                     recycler_heading_layout.setVisibility(View.INVISIBLE);
                    Toast.makeText(mContext, onm_billing_history_response.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();

            }
        };

        // CustomVolley gets the listener, a progress message, the billing history endpoint, the
        // serialized request body and two header name and value pairs, the second carrying the
        // device id stored by SessionManager; execute starts the call.
        CustomVolley onm_billing_history_async = new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.solarservice.example/app-admin/onm_app/webAppGetOnmBillingHistory", onm_billing_history_request.serialize(), "Key-Api", "API_KEY_PLACEHOLDER", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext());
        onm_billing_history_async.execute();
    }
    /**
     * Stores the project under PROJECT_CODE, the key htttpRequest reads back; a capacity of one
     * fits that single entry.
     */
    public static ONM_Billing_History_Frament newInstance(ONMProjectListResponse.ONMProjectListData listData) {
        ONM_Billing_History_Frament fragment = new ONM_Billing_History_Frament();
        Bundle args = new Bundle(1);
        args.putSerializable(PROJECT_CODE,listData);
        fragment.setArguments(args);
        return fragment;
    }




}
