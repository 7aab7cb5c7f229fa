/*
 * Lists raised queries, one row per element of the list given to the constructor, showing the
 * creation date, the query text, the response and the id. onCreateViewHolder inflates a row and
 * caches its four text views, and onBindViewHolder fills them for a position. The stored timestamp
 * passes through changeDate so it shows as day-month-year. getItemCount returns the list size,
 * which bounds every position RecyclerView binds.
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
import com.zalledex.tis.vivaansolar.pojo.ONMRaiseQuery.ONMGetQueryListResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ONMGetQueryRecyclerAdapter extends RecyclerView.Adapter<ONMGetQueryRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ONMGetQueryListResponse.DataAttr> queryList;


    /**
     * The argument order here is list first, then context, unlike the other adapters in this
     * package.
     */
    public ONMGetQueryRecyclerAdapter(ArrayList<ONMGetQueryListResponse.DataAttr> dataAttrList, Context context) {

        this.queryList = dataAttrList;
        this.mContext = context;

    }

    /**
     * Neither field is read; date display goes through changeDate instead.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
    String get_date_neew = "";


    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {


        public TextView txt_query_date_item, txt_query_item, txt_status_item, txt_serial_number_item;


        public ViewHolder(View itemView) {

            super(itemView);

            txt_query_date_item = (TextView) itemView.findViewById(R.id.txt_query_date_item);
            txt_query_item = (TextView) itemView.findViewById(R.id.txt_query_item);
            txt_status_item = (TextView) itemView.findViewById(R.id.txt_status_item);
            txt_serial_number_item = (TextView) itemView.findViewById(R.id.txt_serial_number_item);


        }


    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.onm_get_query_list_item_layout, viewGroup, false);
        ONMGetQueryRecyclerAdapter.ViewHolder viewHolder = new ONMGetQueryRecyclerAdapter.ViewHolder(view);
        // Return a new holder instance
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        // Only the creation time is reformatted for display; the other three fields are shown as
        // their getters return them.
        viewHolder.txt_query_date_item.setText(changeDate(queryList.get(position).getCreated_on()));
        viewHolder.txt_query_item.setText(queryList.get(position).getQuery());
        viewHolder.txt_status_item.setText(queryList.get(position).getResponse());
        viewHolder.txt_serial_number_item.setText(queryList.get(position).getId());


    }

    @Override
    public int getItemCount() {
        return queryList.size();
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into "dd-MM-yyyy", keeping day, month and year and
     * dropping the time of day. The parser reads from the start of the string and ignores any text
     * after the matched pattern. If parsing fails, the stack trace is printed and date stays null.
     * Both formatters are built on each call, so nothing is shared between rows.
     */
    private String changeDate(String date_s) {

        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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
