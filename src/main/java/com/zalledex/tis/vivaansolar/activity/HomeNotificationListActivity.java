/*
 * Shows the user's notifications in a vertical list. On creation the activity reads the user id
 * from the session and fires two requests back to back: one fetches the notification list with an
 * empty JSON body, the other sends the user id to the seen-status endpoint. Both callbacks parse
 * their reply into the shared notificationListResponse field. On success, each binds the first
 * data element's message list to the recycler, so the list on screen comes from whichever reply is
 * handled last. The back icon closes the screen.
 */
package com.zalledex.tis.vivaansolar.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.NotifictionListAdapter;
import com.zalledex.tis.vivaansolar.pojo.NotificationList.NotificationListRequest;
import com.zalledex.tis.vivaansolar.pojo.NotificationList.NotificationListResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import org.json.JSONObject;

public class HomeNotificationListActivity extends AppCompatActivity {

    private Context mContext;
    private SessionManager sessionManager;
    private RecyclerView notification_list_recycler;
    /**
     * Created once in initViews but attached to the recycler only inside a success callback, so
     * the list has no layout manager until a reply with a true status and data arrives.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    private ImageView ivBack;
    private String user_id;
    private NotificationListRequest notificationListRequest;
    private NotificationListResponse notificationListResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_list);
        // Views and the session must be set up first, because initViewValues reads user_id and
        // both requests use the recycler and layout manager from initViews.
        initViews();
        initViewValues();
        initEvents();
    }

    private void initViews() {

        mContext = this;
        sessionManager = new SessionManager(mContext);
        user_id = sessionManager.getKEY_USER_ID();

        ivBack = (ImageView) findViewById(R.id.ivBack);
        notification_list_recycler = (RecyclerView) findViewById(R.id.notification_list_recycler);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

    }

    private void initViewValues() {

        System.out.println("user_Id:-" + user_id);

        notificationListRequest = new NotificationListRequest();
        // Only the seen-status call sends this object; the list call builds its own empty body.
        notificationListRequest.setUser_id(user_id);

        // The two calls are started one after another without waiting for each other, so their
        // replies may arrive in either order.
        getNotificationListRequest();
        getNotificationStatusUpdateRequest();

    }

    private void initEvents() {
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getNotificationListRequest() {

        JSONObject request = new JSONObject();
        VolleyTaskListener listener = new VolleyTaskListener() {

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void postExecute(JSONObject response) {

                // Parsed into the field shared with the seen-status callback, overwriting whatever
                // that callback stored.
                notificationListResponse = NotificationListResponse.create(response.toString());
                // Guarded by size because get(0) on an empty data list would throw; with zero
                // entries nothing is logged and the else branch below shows the server message.
                if (notificationListResponse.getData().size() > 0) {
                    System.out.println("Count:-" + notificationListResponse.getData().get(0).getCount());
                }
                // Needs both a true status and at least one data element; for example, status true
                // with data size 0 goes to the else branch and only shows the message.
                if (notificationListResponse.isStatus() && notificationListResponse.getData().size() > 0) {
                    for (int i = 0; i < notificationListResponse.getData().get(0).getMsg().size(); i++) {
                        System.out.println("Not List:-" + notificationListResponse.getData().get(0).getMsg().get(i));
                    }
                    notification_list_recycler.setLayoutManager(mLayoutManager);
                    // Only the first data element's msg list is shown; any further elements in
                    // data are ignored.
                    NotifictionListAdapter adapter = new NotifictionListAdapter(mContext, notificationListResponse.getData().get(0).getMsg());
                    notification_list_recycler.setAdapter(adapter);
                    Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };
        // The request carries the device id taken from the session, so SessionManager must already
        // be built.
        CustomVolley mTask = new CustomVolley(listener, "Please Wait..", "https://www.backend.example/app-admin/onm_app/webAppGetWithOutSigninNotification", request.toString(), "Key-Api", "API_KEY_PLACEHOLDER", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), mContext);
        mTask.execute();
    }

    private void getNotificationStatusUpdateRequest() {

        VolleyTaskListener listener = new VolleyTaskListener() {

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void postExecute(JSONObject response) {

                // Same handling as the list callback, without the count log; a successful reply
                // here replaces the adapter set by the other request.
                notificationListResponse = NotificationListResponse.create(response.toString());
                if (notificationListResponse.isStatus() && notificationListResponse.getData().size() > 0) {
                    for (int i = 0; i < notificationListResponse.getData().get(0).getMsg().size(); i++) {
                        System.out.println("Not List:-" + notificationListResponse.getData().get(0).getMsg().get(i));
                    }
                    notification_list_recycler.setLayoutManager(mLayoutManager);
                    NotifictionListAdapter adapter = new NotifictionListAdapter(mContext, notificationListResponse.getData().get(0).getMsg());
                    notification_list_recycler.setAdapter(adapter);
                    Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };
        // Sends the serialized request carrying user_id, which initViewValues sets before this
        // call.
        CustomVolley mTask = new CustomVolley(listener, "Please Wait..", "https://www.backend.example/app-admin/onm_app/webAppUpdateSeenStatus", notificationListRequest.serialize(), "Key-Api", "API_KEY_PLACEHOLDER", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), mContext);
        mTask.execute();
    }
}
