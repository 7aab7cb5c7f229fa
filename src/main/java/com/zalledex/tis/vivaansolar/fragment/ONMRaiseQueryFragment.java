/*
 * Lets a user type a support query for one project and submit it to a server, and fetch their
 * earlier queries for that project into a list. The project record arrives in the argument bundle
 * that newInstance builds. onCreateView runs initView, initValue and initEvents in that order, so
 * views, context and session exist before any click listener can use them. Each button's handler
 * fills a request field (onmRaiseQueryRequest or onmQueryListRequest) and then calls the matching
 * http method, which serializes that same field and hands it to CustomVolley, so a handler must
 * fill its request before making the call.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.Custom.CustomDialog;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.ONMGetQueryRecyclerAdapter;
import com.zalledex.tis.vivaansolar.pojo.ONMActivity.ONMProjectListResponse;
import com.zalledex.tis.vivaansolar.pojo.ONMRaiseQuery.ONMGetQueryListRequest;
import com.zalledex.tis.vivaansolar.pojo.ONMRaiseQuery.ONMGetQueryListResponse;
import com.zalledex.tis.vivaansolar.pojo.ONMRaiseQuery.ONMRaiseQueryRequest;
import com.zalledex.tis.vivaansolar.pojo.ONMRaiseQuery.ONMRaiseQueryResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.json.JSONObject;

public class ONMRaiseQueryFragment extends Fragment {

    private View parentView;
    private Context mContext;
    private SessionManager sessionManager;

    private EditText txt_raise_query_text_area;
    private Button btn_query_send, btn_previous_request;
    /**
     * Project record read from the arguments; its onm_query flag picks the visible layout, and its
     * id and code go into the requests.
     */
    private ONMProjectListResponse.ONMProjectListData projectListData;
    private String onm_query;
    /**
     * visibity_test_layout is shown when queries are not allowed, raise_query_permission_layout
     * when they are; bottom_layout holds the fetched list and is shown only after a successful
     * fetch.
     */
    private RelativeLayout visibity_test_layout, raise_query_permission_layout,bottom_layout;
    private RecyclerView query_recycler;
    /**
     * Created once in initView but attached to the recycler only when a list response succeeds.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    private ONMRaiseQueryRequest onmRaiseQueryRequest;
    private ONMRaiseQueryResponse onmRaiseQueryResponse;

    private ONMGetQueryListRequest onmQueryListRequest;
    private ONMGetQueryListResponse onmQueryListRasponse;

    /**
     * Bundle key shared by newInstance, which writes the project, and by initView and both click
     * handlers, which read it back.
     */
    public static final String PROJECT_DATA = "project_data";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        parentView = inflater.inflate(R.layout.onm_raise_query_fragment_layout, container, false);

        initView();
        initValue();
        initEvents();

        return parentView;
    }

    private void initView() {
        mContext = getActivity();
        sessionManager = new SessionManager(mContext);
        txt_raise_query_text_area =(EditText) parentView.findViewById(R.id.txt_raise_query_text_area);
        btn_query_send =(Button) parentView.findViewById(R.id.btn_query_send);
        btn_previous_request = (Button) parentView.findViewById(R.id.btn_previous_request);
        bottom_layout = (RelativeLayout) parentView.findViewById(R.id.bottom_layout);
        raise_query_permission_layout =(RelativeLayout) parentView.findViewById(R.id.raise_query_permission_layout);
        visibity_test_layout =(RelativeLayout) parentView.findViewById(R.id.visibity_test_layout);
        query_recycler =(RecyclerView) parentView.findViewById(R.id.query_recycler);

        mLayoutManager=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        query_recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());
        // Precondition: the fragment was built through newInstance (or given a bundle with the
        // same key), otherwise the cast or the getOnm_query call below fails.
        projectListData =(ONMProjectListResponse.ONMProjectListData) getArguments().getSerializable(PROJECT_DATA);
        onm_query =projectListData.getOnm_query();
        // "0" means the project may not raise queries
        if (onm_query.equals("0")){
            visibity_test_layout.setVisibility(View.VISIBLE);

        }else {
            raise_query_permission_layout.setVisibility(View.VISIBLE);
        }
    }

    private void initValue() {
        sessionManager = new SessionManager(mContext);
    }

    private void initEvents() {
        btn_query_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank or whitespace-only input, e.g. "   ", trims to "" and only sets an inline
                // error, so nothing is sent.
                if (txt_raise_query_text_area.getText().toString().trim().equals("")){
                    txt_raise_query_text_area.setError("please raise your query");
                }else {

                    String query_text =txt_raise_query_text_area.getText().toString().trim();
                    String key_USER_ID =sessionManager.getKEY_USER_ID();
                    projectListData =new ONMProjectListResponse.ONMProjectListData();
                    // The project is read again from the arguments on every click rather than
                    // taken from the field.
                    projectListData =(ONMProjectListResponse.ONMProjectListData) getArguments().getSerializable(PROJECT_DATA);
                    String project_id =projectListData.getProject_id();
                    String project_code =projectListData.getProject_code();
                    onmRaiseQueryRequest =new ONMRaiseQueryRequest();
                    onmRaiseQueryRequest.setProject_id(project_id);
                    onmRaiseQueryRequest.setProject_code(project_code);
                    onmRaiseQueryRequest.setUser_id(key_USER_ID);
                    onmRaiseQueryRequest.setQuery(query_text);

                    // httpRaiseQuery serializes onmRaiseQueryRequest, so the four setters above
                    // must run first.
                    httpRaiseQuery();

                }
            }
        });

        btn_previous_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SessionManager sessionManager =new SessionManager(mContext);
                String key_USER_ID =sessionManager.getKEY_USER_ID();
                projectListData =new ONMProjectListResponse.ONMProjectListData();
                projectListData =(ONMProjectListResponse.ONMProjectListData) getArguments().getSerializable(PROJECT_DATA);
                String project_id =projectListData.getProject_id();
                onmQueryListRequest =new ONMGetQueryListRequest();
                onmQueryListRequest.setProject_id(project_id);
                onmQueryListRequest.setUser_id(key_USER_ID);

                // httpGetQearyList serializes onmQueryListRequest, which the lines above have just
                // filled.
                httpGetQearyList();

            }
        });
    }

    /**
     * Posts the filled raise-query request through CustomVolley with a progress message, the
     * endpoint, the serialized body, two name/value pairs and the device id from the session; the
     * listener handles the reply.
     */
    private void httpRaiseQuery() {

        VolleyTaskListener volleyTaskListener =new VolleyTaskListener() {
            @Override
            public void onError(VolleyError volleyError) {

                Toast.makeText(mContext,volleyError.getMessage(),Toast.LENGTH_LONG).show();

            }

            @Override
            public void postExecute(JSONObject result) {

                // Parses the JSON reply's text into a typed response whose status flag picks the
                // branch below.
                onmRaiseQueryResponse =ONMRaiseQueryResponse.create(result.toString());

                System.out.println("Status:-"+onmRaiseQueryResponse.isStatus());

                if (onmRaiseQueryResponse.isStatus()){

                    System.out.println("Status2:-"+onmRaiseQueryResponse.isStatus());

                    // On success the text area is cleared and the returned data is put into the
                    // dialog text; for data 42 it reads "Your service request 42 has been raised
                    // successfully."
                    txt_raise_query_text_area.setText(null);

                    raiseQueryAlert("Query Request","Your service request "+onmRaiseQueryResponse.getData()+" has been raised successfully.",mContext);

                }else {
                    // On failure the server's message is shown and the typed text is kept, so the
                    // user can send it again.
                    Toast.makeText(mContext,onmRaiseQueryResponse.getMessage(),Toast.LENGTH_LONG).show();
                }

            }
        };

        CustomVolley cv =new CustomVolley(volleyTaskListener,
                "Please Wait..","https://app.service-host.example/app-admin/onm_app/webAppInsertOnmQuery",
                onmRaiseQueryRequest.serialize(),"Key-Api",
                "YOUR_API_KEY","Device-Key",
                sessionManager.get_KEY_ANDROID_ID(),mContext);

        cv.execute();
    }

    /**
     * Shows a custom dialog with the given title and message; its single button only dismisses it.
     */
    public void raiseQueryAlert(String title, String message, Context context )
    {

        final CustomDialog dialog =new CustomDialog(context,R.layout.raise_query_pop_up_window_layout);

        TextView popup_window_button =(TextView)dialog.findViewById(R.id.popup_window_button);
        TextView txtInfo =(TextView)dialog.findViewById(R.id.popup_window_textinfo);
        txtInfo.setText(title);
        TextView txtInfoDetails =(TextView)dialog.findViewById(R.id.popup_window_infodetail);
        txtInfoDetails.setText(message);

        popup_window_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Posts the list request built by the previous-request button, and on success binds the
     * returned items to the recycler.
     */
    private void httpGetQearyList(){

        VolleyTaskListener volleyTaskListener =new VolleyTaskListener() {
            @Override
            public void onError(VolleyError volleyError) {

                Toast.makeText(mContext,volleyError.getMessage(),Toast.LENGTH_LONG).show();

            }

            @Override
            public void postExecute(JSONObject result) {
                // The reply can arrive after the fragment has left its activity, so it is dropped
                // then instead of touching views and context.
                if (getActivity() == null) return;

                onmQueryListRasponse =ONMGetQueryListResponse.create(result.toString());

                if (onmQueryListRasponse.isStatus()){

                    Toast.makeText(mContext,onmQueryListRasponse.getMessage(),Toast.LENGTH_LONG).show();

                    bottom_layout.setVisibility(View.VISIBLE);
                    // Attaching the layout manager here means the recycler lays out nothing until
                    // a fetch succeeds.
                    query_recycler.setLayoutManager(mLayoutManager);

                    // A new adapter is built on each successful fetch, replacing whatever list was
                    // shown before.
                    ONMGetQueryRecyclerAdapter onmGetQueryRecyclerAdapter =new ONMGetQueryRecyclerAdapter(onmQueryListRasponse.getData(),mContext);
                    query_recycler.setAdapter(onmGetQueryRecyclerAdapter);

                }else {
                    // A failed fetch hides the list area, so an earlier result does not stay
                    // visible next to the error message.
                    bottom_layout.setVisibility(View.GONE);
                    Toast.makeText(mContext,onmQueryListRasponse.getMessage(),Toast.LENGTH_LONG).show();
                }

            }
        };

        CustomVolley cv =new CustomVolley(volleyTaskListener,
                "Please Wait..","https://app.service-host.example/app-admin/onm_app/webAppGetOnmQuery",
                onmQueryListRequest.serialize(),"Key-Api",
                "YOUR_API_KEY","Device-Key",
                sessionManager.get_KEY_ANDROID_ID(),mContext);

        cv.execute();

    }

    /**
     * Bundle(1) sizes the bundle for its one entry, the serialized project under PROJECT_DATA.
     */
    public static ONMRaiseQueryFragment newInstance(ONMProjectListResponse.ONMProjectListData projectListData) {
        ONMRaiseQueryFragment frag = new ONMRaiseQueryFragment();

        Bundle b = new Bundle(1);
        b.putSerializable(PROJECT_DATA, projectListData);
        frag.setArguments(b);

        return frag;
    }
}
