/*
 * Lists maintenance report entries, one row per string in the list given to the constructor, each
 * row showing the string in a text view next to a check icon. onCreateViewHolder inflates the row
 * layout and caches both views. onBindViewHolder sets only the text for a position, leaving the
 * icon as the layout defines it, and getItemCount returns the list size.
 */
package com.zalledex.tis.vivaansolar.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.myinterface.ItemClickListener;

import java.util.ArrayList;

public class ONM_Maintenance_Report_Recycler_Adapter extends RecyclerView.Adapter<ONM_Maintenance_Report_Recycler_Adapter.ViewHolder> {

    private Context mContext;
    /**
     * Plain strings shown verbatim; the list is the caller's own instance, not a copy.
     */
    private ArrayList<String> maintenance_list;

    public ONM_Maintenance_Report_Recycler_Adapter(Context context, ArrayList<String> maintenance_list){
        this.mContext=context;
        this.maintenance_list=maintenance_list;
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView metainance_report_item;
        public ImageView maintenance_report_check_icon;
        private ItemClickListener clickListener;
        public ViewHolder(View itemView) {
            super(itemView);

            maintenance_report_check_icon=(ImageView)itemView.findViewById(R.id.maintenance_report_check_icon);
            metainance_report_item = (TextView) itemView.findViewById(R.id.metainance_report_item);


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
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent lets
        // the layout's root size settings apply.
        View view = inflater.inflate(R.layout.onm_maintenance_report_recycler_item_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Return a new holder instance
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {


        // The text is set on every bind, since a reused row still holds the text of the entry it
        // showed before.
        viewHolder.metainance_report_item.setText(maintenance_list.get(position));


    }

    @Override
    public int getItemCount() {
        return maintenance_list.size();
    }
}
