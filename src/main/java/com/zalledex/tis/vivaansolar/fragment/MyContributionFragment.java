/*
 * Shows the CO2 saved and trees planted for one project. The two-argument constructor keeps the
 * project object in the arguments bundle. onCreateView looks up the text views, then
 * initViewValues reads the project back, builds a MyContributionNewRequest with its project id and
 * posts it. The callback writes the first data item's two figures into the text views or shows the
 * server's message.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.pojo.MyContribution.MyContributionHttpResponse;
import com.zalledex.tis.vivaansolar.pojo.MyContribution.MyContributionNewRequest;
import com.zalledex.tis.vivaansolar.pojo.MyContribution.MyContributionNewResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import org.json.JSONObject;

public class MyContributionFragment extends Fragment {

    private View parent_view;
    private TextView txt_co2_saved, txt_no_of_tree_planted, txt_co2_save_title;
    private MyContributionNewResponse myContributionHttpNewResponse;
    private MyContributionNewRequest myContributionHttpNewRequest;
    private SessionManager sessionManager;
    private ImageView my_contribution_back_icon;
    private Context mContext;
    /**
     * Replaced by the copy read from the arguments before any request is sent.
     */
    private MyContributionHttpResponse.DataAttr.ProjectList projectObject;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent_view = inflater.inflate(R.layout.my_contribution_new_layout, container, false);
        initViews();
        initViewValues();
        return parent_view;
    }

    /**
     * Used when Android recreates the fragment; the project then has to come from the saved
     * arguments.
     */
    public MyContributionFragment() {

    }

    /**
     * Android recreates fragments through the no-argument constructor, so the project also goes into
     * the arguments, which initViewValues reads. mContext is overwritten in initViews anyway.
     */
    public MyContributionFragment(Context mContext, MyContributionHttpResponse.DataAttr.ProjectList projectObject) {
        this.mContext = mContext;
        this.projectObject = projectObject;
        Bundle args = new Bundle();
        args.putSerializable("project", projectObject);
        setArguments(args);
    }

    private void initViews() {
        // The host activity replaces any context given to the constructor and backs SessionManager
        // and the toasts.
        mContext = getActivity();
        txt_co2_saved = (TextView) parent_view.findViewById(R.id.txt_co2_saved);
        txt_no_of_tree_planted = (TextView) parent_view.findViewById(R.id.txt_no_of_tree_planted);
        txt_co2_save_title = (TextView) parent_view.findViewById(R.id.txt_co2_save_title);
        // SessionManager supplies the stored Android id sent with the request.
        sessionManager = new SessionManager(mContext);

    }

    private void initViewValues() {
        // The request carries the id of the project this page shows.
        myContributionHttpNewRequest = new MyContributionNewRequest();
        // Requires arguments holding a "project" entry, as the two-argument constructor sets.
        projectObject = (MyContributionHttpResponse.DataAttr.ProjectList) getArguments().getSerializable("project");
        myContributionHttpNewRequest.setProject_id(projectObject.getProject_id());

        my_Contribution_Request();
        // Html.fromHtml renders the sub tag, so the 2 shows as a subscript in the title.
        txt_co2_save_title.setText(Html.fromHtml("CO<sub>2</sub> Saved"));
    }

    private void my_Contribution_Request() {

        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject response) {
                myContributionHttpNewResponse = MyContributionNewResponse.create(response.toString());
                // Both a true status and a non-empty data list are needed to fill the views.
                if (myContributionHttpNewResponse.isStatus() && myContributionHttpNewResponse.getData().size() > 0) {
                    // Only the first data item is read; an empty data list shows the message.
                    txt_co2_saved.setText(String.valueOf(myContributionHttpNewResponse.getData().get(0).getSolar_co2())); //solar_co2
                    txt_no_of_tree_planted.setText((myContributionHttpNewResponse.getData().get(0).getSolar_tree_plant())); //solar_tree_plant

                } else {
                    Toast.makeText(mContext, myContributionHttpNewResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Shows Volley's error message and leaves the text views unchanged.
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        // Posts the serialized request with the stored Android id, a wait message and the activity
        // window's context.
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.app-backend.example/app-admin/home_app/webAppContributionPageByProject", myContributionHttpNewRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext());
        customVolley.execute();
    }
}
