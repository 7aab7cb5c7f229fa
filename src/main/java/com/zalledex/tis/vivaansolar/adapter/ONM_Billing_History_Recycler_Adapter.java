/*
 * Shows a billing history, one row per element of the list passed in, each row with date,
 * description, debit, credit and balance. onCreateViewHolder inflates a row and caches its five
 * text views, and onBindViewHolder fills them for a position. The date runs through changeDate so
 * it appears as day-month-year, while the money columns are shown as received. getItemCount
 * reports the list size, so an empty list shows no rows.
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
import com.zalledex.tis.vivaansolar.pojo.ONMBillingHistory.ONM_Billing_History_Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ONM_Billing_History_Recycler_Adapter extends RecyclerView.Adapter<ONM_Billing_History_Recycler_Adapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ONM_Billing_History_Response.ONM_DataAttr> onm_billing_history_responses;

    /**
     * Keeps a reference to the caller's list, not a copy.
     */
    public ONM_Billing_History_Recycler_Adapter(Context context, ArrayList<ONM_Billing_History_Response.ONM_DataAttr> datas){
        this.mContext=context;
        this.onm_billing_history_responses=datas;
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_date_item,txt_description,txt_debit_item,txt_credit_item,txt_balance_item;
        private ItemClickListener clickListener;
        public ViewHolder(View itemView) {
            super(itemView);

            txt_date_item = (TextView) itemView.findViewById(R.id.txt_date_item);
            txt_description = (TextView) itemView.findViewById(R.id.txt_description);
            txt_debit_item = (TextView) itemView.findViewById(R.id.txt_debit_item);
            txt_credit_item = (TextView) itemView.findViewById(R.id.txt_credit_item);
            txt_balance_item = (TextView) itemView.findViewById(R.id.txt_balance_item);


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
        // attachToRoot is false since RecyclerView attaches the row itself, and the parent
        // supplies the layout parameters for the row's root.
        View view = inflater.inflate(R.layout.onm_billing_history_recycler_item_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Return a new holder instance
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {


        // All five views are set on every bind, because a reused holder still carries the values
        // of the row it last showed.
        viewHolder.txt_date_item.setText(changeDate(onm_billing_history_responses.get(position).getDate()));
        viewHolder.txt_description.setText(onm_billing_history_responses.get(position).getDescription());
        viewHolder.txt_credit_item.setText(onm_billing_history_responses.get(position).getCredit());
        viewHolder.txt_debit_item.setText(onm_billing_history_responses.get(position).getDebit());
        viewHolder.txt_balance_item.setText(onm_billing_history_responses.get(position).getBalance());


    }

    @Override
    public int getItemCount() {
        return onm_billing_history_responses.size();
    }

    /**
     * Rewrites a "yyyy-MM-dd" date as "dd-MM-yyyy". The parser stops at the end of its pattern, so
     * a value that also carries a time of day after the date still parses and the time is dropped.
     * Parsing is lenient by default, so an out-of-range day or month rolls over into the next
     * month or year instead of failing. When parsing throws, the stack trace is printed and date
     * remains null.
     */
    private String changeDate(String date_s) {

        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dt1 = new SimpleDateFormat("dd-MM-yyyy");

        Date date = null;

        try {
            date = dt.parse(date_s);

        } catch (ParseException e) {
            e.printStackTrace();

        }

        // Unparseable dates are shown as received
        return date == null ? date_s : dt1.format(date);
    }

}
