/*
 * Shows notifications to a user who has not signed in. onCreateView inflates the layout, finds the
 * RecyclerView, then builds one request object with user status "0" and sends it twice through
 * CustomVolley: once to fetch the notification list and once to update the seen status. Both
 * success callbacks write the same notificationListResponse field and, when the status is true and
 * data is non-empty, bind the first data entry's messages to the list. Because both callbacks
 * replace the adapter, whichever runs later decides what is shown. Failures only raise a toast.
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.NotifictionListAdapter;
import com.zalledex.tis.vivaansolar.pojo.NotificationList.NotificationListResponse;
import com.zalledex.tis.vivaansolar.pojo.NotificationList.NotificationWithoutLoginRequest;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import org.json.JSONObject;

public class NotificationListWithoutLogin extends Fragment {
    private View parent_view;
    private Context mContext;
    private SessionManager sessionManager;
    /**
     * Shared by both callbacks; each response overwrites the previous one.
     */
    private NotificationListResponse notificationListResponse;

    private String user_id;
    private RecyclerView notification_list_recycler;
    /**
     * Vertical and not reversed; it is only attached to the RecyclerView inside a success
     * callback.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    private NotificationWithoutLoginRequest notificationWithoutLoginRequest;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parent_view = inflater.inflate(R.layout.notification_list, container, false);
        // initViews must run before initViewValues: it sets mContext, sessionManager and the
        // RecyclerView that the requests and their callbacks read.
        initViews();
        initViewValues();
        return parent_view;
    }

    private void initViews() {
        mContext = getActivity();
        sessionManager = new SessionManager(mContext);

        notification_list_recycler = (RecyclerView) parent_view.findViewById(R.id.notification_list_recycler);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }


    private void initViewValues() {
        notificationWithoutLoginRequest = new NotificationWithoutLoginRequest();
        // The status is the only field set, and the same object is serialized for both requests.
        notificationWithoutLoginRequest.setUser_status("0");
        getNotificationListRequest();
        // Sent straight after the list request without waiting for it, so the two callbacks may
        // run in either order.
        getNotificationStatusUpdateRequest();

    }

    private void getNotificationListRequest() {


        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {

            @Override
            public void postExecute(JSONObject output) {
                // Parses the raw JSON text into the response object.
                notificationListResponse = NotificationListResponse.create(output.toString());

                // The size check guards get(0) below; with an empty data array the else branch
                // only shows the server message.
                if (notificationListResponse.isStatus() && notificationListResponse.getData().size() > 0) {
                    notification_list_recycler.setLayoutManager(mLayoutManager);
                    // Only the msg list of the first data entry is shown. For example, if data
                    // holds two entries, the second entry's messages never reach the adapter.
                    NotifictionListAdapter notifictionListAdapter = new NotifictionListAdapter(mContext, notificationListResponse.getData().get(0).getMsg());
                    notification_list_recycler.setAdapter(notifictionListAdapter);
                    Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(VolleyError error) {

                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }
        };

        // CustomVolley receives the listener, a wait text, the endpoint, the serialized body, two
        // name/value pairs ("Key-Api" and "Device-Key" with the stored Android ID) and the window
        // context, and execute() starts the call.
        new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.app-backend.example/app-admin/onm_app/webAppGetWithOutSigninNotification", notificationWithoutLoginRequest.serialize(),
                "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext()).execute();

    }



    /**
     * Sends the same serialized body to the seen-status endpoint. On success it logs each message
     * and rebuilds the same list as getNotificationListRequest.
     */
    private void getNotificationStatusUpdateRequest() {


        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {

            @Override
            public void postExecute(JSONObject output) {
                notificationListResponse = NotificationListResponse.create(output.toString());

                if (notificationListResponse.isStatus() && notificationListResponse.getData().size() > 0) {
                    // Prints every message of the first data entry to standard output before
                    // binding them.
                    for (int i = 0; i < notificationListResponse.getData().get(0).getMsg().size(); i++) {
                        System.out.println("Not List:-" + notificationListResponse.getData().get(0).getMsg().get(i));
                    }
                    notification_list_recycler.setLayoutManager(mLayoutManager);
                    NotifictionListAdapter notifictionListAdapter = new NotifictionListAdapter(mContext, notificationListResponse.getData().get(0).getMsg());
                    notification_list_recycler.setAdapter(notifictionListAdapter);
                    Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(VolleyError error) {

                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }
        };

        new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.app-backend.example/app-admin/onm_app/webAppUpdateSeenStatus", notificationWithoutLoginRequest.serialize(),
                "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext()).execute();

    }


    }
