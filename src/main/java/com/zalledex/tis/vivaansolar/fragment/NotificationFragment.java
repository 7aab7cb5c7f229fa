/*
 * Lists notifications for the signed-in user and marks them as seen. initViews reads the user id
 * and prepares a vertical layout manager, then initViewValues builds one request and sends it to
 * two endpoints one after the other: the notification list and the seen-status update. Both
 * callbacks parse their reply into the same response field and, when the status is true and data
 * is present, install a fresh NotifictionListAdapterNew over the first data entry's messages.
 * Since both requests are in flight at once, the list on screen comes from whichever reply is
 * handled last. Tapping a row posts a transaction that replaces the activity's frame with
 * ONMNavFragment and changes the activity's title.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.activity.NavPortfolioActivity;
import com.zalledex.tis.vivaansolar.adapter.NotifictionListAdapter;
import com.zalledex.tis.vivaansolar.myinterface.ItemClickListener;
import com.zalledex.tis.vivaansolar.pojo.NotificationList.NotificationListRequest;
import com.zalledex.tis.vivaansolar.pojo.NotificationList.NotificationListResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class NotificationFragment extends Fragment {

    private RecyclerView notification_list_recycler;
    private View parent_view;
    private Context mContext;
    private SessionManager sessionManager;
    private RecyclerView.LayoutManager mLayoutManager;
    private Handler mHandler;
    private NotificationListRequest notificationListRequest;
    /**
     * Shared by both callbacks; each reply overwrites it.
     */
    private NotificationListResponse notificationListResponse;
    private String user_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate The Correct Layout
        parent_view = inflater.inflate(R.layout.notification_list, container, false);
        initViews();
        initViewValues();
        return parent_view;
    }

    private void initViews(){
        mContext = getActivity();
        sessionManager = new SessionManager(mContext);
        mHandler = new Handler();
        user_id = sessionManager.getKEY_USER_ID();
        notification_list_recycler = (RecyclerView) parent_view.findViewById(R.id.notification_list_recycler);
        // Created once and attached to the list only when a reply has data to show.
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    private void initViewValues(){
        System.out.println("user_Id:-"+user_id);
        notificationListRequest = new NotificationListRequest();
        notificationListRequest.setUser_id(user_id);
        // The same request object, with these values, is sent to both endpoints below.
        notificationListRequest.setUser_status("1");
        System.out.println("User_Id:-"+user_id);

        getNotificationListRequest();
        // Both requests start without waiting for each other, so their replies can arrive in
        // either order.
        getNotificationStatusUpdateRequest();
    }

    private void getNotificationListRequest() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject result) {
                notificationListResponse = NotificationListResponse.create(result.toString());
                // Both checks are needed: a true status with an empty data list would leave no
                // element 0 to read.
                if(notificationListResponse.isStatus() && notificationListResponse.getData().size()>0){
                    notification_list_recycler.setLayoutManager(mLayoutManager);
                    NotifictionListAdapterNew mNotifictionListAdapter = new NotifictionListAdapterNew(mContext, notificationListResponse.getData().get(0).getMsg());
                    notification_list_recycler.setAdapter(mNotifictionListAdapter);
                    // The server's message is shown on success as well as on failure.
                    Toast.makeText(mContext, notificationListResponse.getMessage(),Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(mContext, notificationListResponse.getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError result) {
                Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.app-portal.example/app-admin/onm_app/webAppGetSigninNotification", notificationListRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(),getActivity().getWindow().getContext());
        customVolley.execute();
    }

    private void getNotificationStatusUpdateRequest() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject result) {
                notificationListResponse = NotificationListResponse.create(result.toString());
                if(notificationListResponse.isStatus()){
                    // Like the list callback, this one checks for an empty data list before
                    // reading element 0.
                    if(notificationListResponse.getData().size()>0){
                        // Each message of the first data entry is only logged here; the adapter
                        // below is what shows them.
                        for(int i=0; i< notificationListResponse.getData().get(0).getMsg().size();i++){
                            System.out.println("Not List:-"+String.valueOf(notificationListResponse.getData().get(0).getMsg().get(i)));
                        }
                        notification_list_recycler.setLayoutManager(mLayoutManager);
                        // The same inner adapter as the list reply, so rows open O & M whichever
                        // reply comes last.
                        NotifictionListAdapterNew mNotifictionListAdapter = new NotifictionListAdapterNew(mContext, notificationListResponse.getData().get(0).getMsg());
                        notification_list_recycler.setAdapter(mNotifictionListAdapter);
                        Toast.makeText(mContext, notificationListResponse.getMessage(),Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(mContext, notificationListResponse.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(mContext, notificationListResponse.getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError result) {
                Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.app-portal.example/app-admin/onm_app/webAppUpdateSeenStatus", notificationListRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(),getActivity().getWindow().getContext());
        customVolley.execute();
    }

    /**
     * An inner, non-static class, so row clicks can reach the fragment's getActivity() and
     * mHandler.
     */
    public class NotifictionListAdapterNew extends RecyclerView.Adapter<NotifictionListAdapterNew.ViewHolder> {
        /**
         * Holds the list passed to the constructor itself rather than a copy, so the rows read
         * straight from the response data.
         */
        private ArrayList<NotificationListResponse.MsgAttr> notification_list; // cached copy of data
        private Context mContext;
        private String fragment_link;

        public NotifictionListAdapterNew(Context mContext, ArrayList<NotificationListResponse.MsgAttr> notification_list){
            this.notification_list = notification_list;
            this.mContext = mContext;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_items, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            // Each row shows the message text and its creation time at the same index.
            holder.txt_notifiction_list_items.setText(notification_list.get(position).getMessage());
            holder.txt_notification_time.setText(notification_list.get(position).getCreated_on());
            // A new listener is set on every bind, replacing the old one when a recycled row is
            // bound again; every row leads to the same screen.
            holder.item_click_recycer_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            // Uses the activity's fragment manager because the row tap replaces
                            // the activity's frame, which holds this fragment.
                            FragmentTransaction transaction =  getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out);
                            transaction.replace(R.id.frame, new ONMNavFragment());
                            // Allows the commit even after the activity has saved its state, at
                            // the cost that the swap may be lost on restore.
                            transaction.commitAllowingStateLoss();
                            NavPortfolioActivity.txtTitle.setText("O & M");
                        }
                    };
                    if(run != null) {
                        // Posted to the handler so the transaction runs after the click handler
                        // has returned.
                        mHandler.post(run);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the held list, so an empty message list shows no rows.
            return notification_list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnLongClickListener {
            public RelativeLayout item_click_recycer_layout;
            public TextView txt_notifiction_list_items;
            public TextView txt_notification_time;
            /**
             * Set only through setClickListener; onClick below hands every click to it.
             */
            private ItemClickListener clickListener;

            public ViewHolder(View v) {
                super(v);
                txt_notifiction_list_items = (TextView) v.findViewById(R.id.txt_notifiction_list_items);
                txt_notification_time = (TextView) v.findViewById(R.id.txt_notification_time);
                item_click_recycer_layout = (RelativeLayout) v.findViewById(R.id.item_click_recycer_layout);
            }

            public void setClickListener(ItemClickListener itemClickListener) {
                this.clickListener = itemClickListener;
            }

            @Override
            public void onClick(View v) {
                // Passes the clicked view, the holder's adapter position and false.
                clickListener.onClick(v, getPosition(), false);
            }

            @Override
            public boolean onLongClick(View v) {
                // Returning false reports the long click as not consumed.
                return false;
            }
        }
    }
}
