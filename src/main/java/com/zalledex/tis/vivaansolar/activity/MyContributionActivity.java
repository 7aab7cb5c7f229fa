/*
 * Fetches the signed-in user's contribution figures from the server and shows the CO2 saved and
 * the number of trees planted. onCreate binds the two text views, builds a request holding the
 * stored user id, and then sends it once through CustomVolley. The listener parses the JSON reply
 * into MyContributionHttpResponse and fills both views from the first data entry. Otherwise it
 * toasts the server message or the Volley error.
 */
package com.zalledex.tis.vivaansolar.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.pojo.MyContribution.MyContributionHttpRequest;
import com.zalledex.tis.vivaansolar.pojo.MyContribution.MyContributionHttpResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import org.json.JSONObject;

public class MyContributionActivity extends AppCompatActivity{

    private Context mContext;
    private SessionManager sessionManager;
    private MyContributionHttpRequest myContributionHttpRequest;
    private MyContributionHttpResponse myContributionHttpResponse;
    private TextView txt_co2_saved,txt_no_of_tree_planted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_contribution_new_layout);
        initViews();
        // Order matters: initViews sets mContext, which initViewValues needs for SessionManager,
        // and the request must hold the user id before my_Contribution_Request serializes it.
        initViewValues();
        my_Contribution_Request();
    }

    private void initViews(){
        mContext = this;
        txt_co2_saved = (TextView) findViewById(R.id.txt_co2_saved);
        txt_no_of_tree_planted = (TextView) findViewById(R.id.txt_no_of_tree_planted);
        sessionManager = new SessionManager(mContext);
    }

    private void initViewValues(){
        myContributionHttpRequest = new MyContributionHttpRequest();
        sessionManager = new SessionManager(mContext);
        String user_id = sessionManager.getKEY_USER_ID();
        myContributionHttpRequest.setUser_id(user_id);
    }

    private void my_Contribution_Request(){
        final VolleyTaskListener listener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject result) {

                // Each reply is parsed from its string form and replaces the stored response
                // field.
                myContributionHttpResponse = MyContributionHttpResponse.create(result.toString());

                // The size check guards get(0); only the first data entry is ever read, and a
                // false status or an empty list both fall to the toast branch.
                if(myContributionHttpResponse.isStatus() && myContributionHttpResponse.getData().size() > 0){
                    System.out.println("CO2 :-"+myContributionHttpResponse.getData().get(0).getProject_details().getSolar_co2());
                    // Worked example: "12.75" gives indexOf 2 and shows "Co2 saved 12 KGs"; "12"
                    // gives indexOf -1, so substring throws and the catch shows the raw value.
                    try {
                        // Show only the whole part; without a decimal point the full value is shown
                        txt_co2_saved.setText("Co2 saved "
                                +myContributionHttpResponse.getData().get(0).getProject_details().getSolar_co2()
                                .substring(0, myContributionHttpResponse.getData().get(0).getProject_details().getSolar_co2().indexOf("."))
                                +" KGs");
                    } catch (Exception e) {
                        // Any exception from the trimming lands here, not only a missing decimal
                        // point, and the unmodified value is shown.
                        txt_co2_saved.setText("Co2 saved "
                                +myContributionHttpResponse.getData().get(0).getProject_details().getSolar_co2()
                                +" KGs");
                    }
                    txt_no_of_tree_planted.setText("No of tree planted "
                            +myContributionHttpResponse.getData().get(0).getProject_details().getSolar_tree_plant());
                }else{
                    // The server's own message is shown both for a false status and for a true
                    // status with no data.
                    Toast.makeText(mContext, myContributionHttpResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };

        System.out.println("Request Data:"+myContributionHttpRequest);

        // Arguments are the listener, the progress text, the contribution endpoint, the serialized
        // request body, two name/value pairs for the API key and the device key, and the context.
        // The device key is the Android id read from the session.
        CustomVolley task = new CustomVolley(listener, "Please Wait..",
                "https://www.app-server.example/app-admin/home_app/webAppContributionPageWithProject",
                myContributionHttpRequest.serialize(),
                "Key-Api","YOUR_API_KEY",
                "Device-Key",
                sessionManager.get_KEY_ANDROID_ID(),
                mContext);
        // The result arrives later through postExecute or onError.
        task.execute();
    }
}
