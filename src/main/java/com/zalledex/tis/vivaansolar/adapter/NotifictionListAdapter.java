/*
 * Shows a scrolling list of notifications, one row per element of the list passed to the
 * constructor, with the message and the created-on value in two text views. RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its two text views in a ViewHolder. It then calls
 * onBindViewHolder to fill a row for a position, and getItemCount to learn how many positions
 * exist.
 */
package com.zalledex.tis.vivaansolar.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.myinterface.ItemClickListener;
import com.zalledex.tis.vivaansolar.pojo.NotificationList.NotificationListResponse;

import java.util.ArrayList;

public class NotifictionListAdapter  extends RecyclerView.Adapter<NotifictionListAdapter.ViewHolder> {


    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, so rows show its contents at the moment they
     * are bound. After the caller changes it, the RecyclerView has to be notified before existing
     * rows reflect the change.
     */
    private ArrayList<NotificationListResponse.MsgAttr> notification_list;


    public NotifictionListAdapter(Context context, ArrayList<NotificationListResponse.MsgAttr> notification_list){
        this.notification_list=notification_list;
        this.mContext=context;

    }


    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_notifiction_list_items,txt_notification_time;
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {

            super(itemView);

            txt_notifiction_list_items = (TextView) itemView.findViewById(R.id.txt_notifiction_list_items);
            txt_notification_time = (TextView) itemView.findViewById(R.id.txt_notification_time);


        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The parent is passed so the row layout's own width and height settings apply, while
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.notification_list_items, viewGroup, false);
        ViewHolder viewHolder = new NotifictionListAdapter.ViewHolder(view);


        // Return a new holder instance
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {



        // A recycled holder still shows the previous row's text, so both fields are set on every
        // bind.
        viewHolder.txt_notifiction_list_items.setText(notification_list.get(position).getMessage());
        viewHolder.txt_notification_time.setText(notification_list.get(position).getCreated_on());


    }


    @Override
    public int getItemCount() {
        return notification_list.size();
    }


}
