/*
 * Handles a refreshed Firebase registration token by saving it in SessionManager, then sending it
 * to the backend. The token goes with the device's ANDROID_ID and device type "1". The steps pass
 * data through fields: onTokenRefresh sets mContext, sendRegistrationToServer sets androidId and
 * addHeaderRequest, and addHeaderAndTokenAtServer reads them. A toast appears only when the server
 * answers with a false status or the call fails.
 */
package com.zalledex.tis.vivaansolar.PushNotification;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zalledex.tis.vivaansolar.pojo.AddHeader.AddHeaderRequest;
import com.zalledex.tis.vivaansolar.pojo.AddHeader.AddHeaderResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";
    private String androidId;
    private Context mContext;
    private AddHeaderRequest addHeaderRequest;
    private AddHeaderResponse addHeaderResponse;
    private SessionManager sessionManager;

    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // mContext must be set here, because the response callbacks use it for their toasts.
        mContext = getBaseContext().getApplicationContext();
        sessionManager = new SessionManager(mContext);
        // The token is saved locally before the upload, so it is kept even if the upload fails.
        sessionManager.set_KEY_NOTIFICAION_TOKEN(refreshedToken);

        Log.d(TAG, "Refreshed token received");


        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {


        // The same id goes both into the request body and into the Device-Key header.
        androidId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

            addHeaderRequest   = new AddHeaderRequest();

            addHeaderRequest.setToken(refreshedToken);
            addHeaderRequest.setDevice_type("1");
            addHeaderRequest.setDevice_id(androidId);

            addHeaderAndTokenAtServer();

    }

    private void addHeaderAndTokenAtServer() {
        VolleyTaskListener listener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject response) {
                // A true status needs no action; only a false one is shown to the user.
                addHeaderResponse = AddHeaderResponse.create(response.toString());
                if(!addHeaderResponse.isStatus()){
                    Toast.makeText(mContext,addHeaderResponse.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext,error.getMessage(),Toast.LENGTH_LONG).show();
            }
        };

        (new CustomVolley(listener, null, "https://www.app-backend.example/app-admin/device_key/webAppAddDeviceKey", addHeaderRequest.serialize(),"Key-Api","YOUR_API_KEY","Device-Key", androidId, mContext)).execute();


    }
}
