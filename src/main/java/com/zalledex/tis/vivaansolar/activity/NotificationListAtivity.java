/*
 * Shows the stored user's notifications in a vertical RecyclerView. onCreate binds the views and
 * reads the user id, then initViewValues builds one NotificationListRequest and sends it twice:
 * once to fetch the sign-in notifications and once to the seen-status endpoint. Both listeners
 * write into the shared notificationListResponse field. On a true status with data, each builds a
 * new NotifictionListAdapter over the first entry's msg list, so each successful reply replaces
 * what the list shows. The back icon finishes the activity.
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

public class NotificationListAtivity extends AppCompatActivity {

    private Context mContext;
    private SessionManager sessionManager;
    private NotificationListRequest notificationListRequest;
    private NotificationListResponse notificationListResponse;
    /**
     * The user id is read once in initViews and copied into the request in initViewValues; it is
     * not re-read later.
     */
    private String user_id;
    private RecyclerView notification_list_recycler;
    private RecyclerView.LayoutManager mLayoutManager;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_list);
        initViews();
        initViewValues();
        initEvents();
    }

    private void initViews(){
        mContext = this;
        sessionManager = new SessionManager(mContext);
        user_id = sessionManager.getKEY_USER_ID();
        ivBack = (ImageView) findViewById(R.id.ivBack);
        notification_list_recycler = (RecyclerView) findViewById(R.id.notification_list_recycler);
        // The layout manager is created here but attached to the RecyclerView only inside a
        // success callback, so the list has none until a reply succeeds.
        mLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
    }

    private void initViewValues(){
        System.out.println("user_Id:-"+user_id);
        notificationListRequest = new NotificationListRequest();
        notificationListRequest.setUser_id(user_id);
        // Both calls serialize the same request object, so both endpoints receive the same user
        // id.
        getNotificationListRequest();
        getNotificationStatusUpdateRequest();
    }

    private void initEvents(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getNotificationListRequest(){
        final VolleyTaskListener listener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject result) {
                notificationListResponse = NotificationListResponse.create(result.toString());

                // Both checks must pass before get(0) is read; a false status or an empty data
                // list only shows the message.
                if(notificationListResponse.isStatus() && notificationListResponse.getData().size() > 0){
                    notification_list_recycler.setLayoutManager(mLayoutManager);
                    NotifictionListAdapter adapter  = new NotifictionListAdapter(mContext,notificationListResponse.getData().get(0).getMsg());
                    notification_list_recycler.setAdapter(adapter);
                    // The server message is toasted on success as well as on failure.
                    Toast.makeText(mContext,notificationListResponse.getMessage(),Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(mContext,notificationListResponse.getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The activity itself is the toast context here, unlike the mContext used in
                // postExecute.
                Toast.makeText(NotificationListAtivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };

        // Same argument order as the other calls: the listener, the progress text, the endpoint,
        // the body, the API key pair, the device key pair with the session's Android id, and the
        // context.
        CustomVolley task = new CustomVolley(listener, "Please Wait..",
                "http://www.app-server.example/app-admin/onm_app/webAppGetSigninNotification",
                notificationListRequest.serialize(),
                "Key-Api","YOUR_API_KEY",
                "Device-Key",
                sessionManager.get_KEY_ANDROID_ID(),
                mContext);
        task.execute();
    }

    private void getNotificationStatusUpdateRequest(){
        final VolleyTaskListener listener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject result) {
                notificationListResponse = NotificationListResponse.create(result.toString());

                if(notificationListResponse.isStatus() && notificationListResponse.getData().size() > 0){
                    // Logs each message item of the first data entry before the list is rebuilt
                    // from the same list.
                    for(int i = 0 ; i<notificationListResponse.getData().get(0).getMsg().size();i++){
                        System.out.println("Not List:-"+notificationListResponse.getData().get(0).getMsg().get(i));
                    }
                    notification_list_recycler.setLayoutManager(mLayoutManager);
                    NotifictionListAdapter adapter  = new NotifictionListAdapter(mContext,notificationListResponse.getData().get(0).getMsg());
                    notification_list_recycler.setAdapter(adapter);
                    Toast.makeText(mContext,notificationListResponse.getMessage(),Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(mContext,notificationListResponse.getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(NotificationListAtivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };

        // Sends the same serialized body as the list request; only the endpoint differs.
        CustomVolley task = new CustomVolley(listener, "Please Wait..",
                "http://www.app-server.example/app-admin/onm_app/webAppUpdateSeenStatus",
                notificationListRequest.serialize(),
                "Key-Api","YOUR_API_KEY",
                "Device-Key",
                sessionManager.get_KEY_ANDROID_ID(),
                mContext);
        task.execute();
    }
}
